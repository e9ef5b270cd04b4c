/*
 * Holds a header value's main content together with name=value parameters and renders them back as
 * header text. Parameter lookup ignores case and returns the first match. toString joins the parts
 * as "content; name=value", quoting only values that need it.
 */
package unnamed

public abstract class HeaderValue2(protected val content: String, public val parameters: List<HeaderValueParam>) {
    public fun findParameterValue(name: String): String? {
        for (i in parameters) {
            if (i.name.equals(name, true)) return i.value
        }

        return null
    }

    override fun toString(): String {
        if (parameters.isEmpty()) return content

        val contentLength = content.length
        // This pre-sizes the builder and ignores any quote characters. For example, "text/html"
        // (9) with charset=utf-8 (7+5+3) estimates 24, which is exactly the length of "text/html;
        // charset=utf-8".
        val paramsLength = parameters.fold(0) { result, p ->
            // "; " + "="
            result + (p.name.length + p.value.length + 2 + 1)
        }

        val estimation = contentLength + paramsLength

        return buildString(estimation) {
            append(content)

            for (i in parameters) {
                append("; ")
                append(i.name)
                append("=")

                val value = i.value
                if (value.needsQuotes()) {
                    append(quote(value))
                } else {
                    append(value)
                }
            }
        }
    }

    public companion object
}
