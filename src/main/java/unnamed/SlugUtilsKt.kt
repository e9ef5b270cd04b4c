/*
 * Turns text into slugs: slugify lowercases, strips accents and maps non-alphanumerics to a
 * separator, then join drops empty pieces, caps the length and strips prefixes.
 */
package unnamed

import java.text.Normalizer
import java.util.Locale

fun join(
    delimiter: String,
    toLowerCase: Boolean,
    vararg strings: String?
): String {
    val string = strings
        .toList()
        .filter { !it.isNullOrEmpty() }
        .joinToString(delimiter) {
            val s = it!!
            if (toLowerCase) s.lowercase(Locale.FRANCE) else s
        }

    // Truncation runs before prefix removal, and "m_" is removed before "visitor_", so
    // "m_visitor_a" becomes "a".
    val truncated = string.take(255)
    return truncated.removePrefix("m_")
        .removePrefix("visitor_")
}

fun String?.slugify(separator: String = "_", keepUpperScore: Boolean = false): String {
    this ?: return ""
    if (this.isEmpty()) return ""
    val slug = this.lowercase(Locale.FRANCE)
    val normalize = Normalizer.normalize(
        slug,
        Normalizer.Form.NFD
    )
    return normalize
        .replace("\\p{InCombiningDiacriticalMarks}".toRegex(), "")
        .replace(" ".toRegex(), separator)
        .replace("\\\\t".toRegex(), "")
        .replace("\\\\n".toRegex(), "")
        .replace("\\\\r".toRegex(), "")
        .run {
            if (keepUpperScore)
                this.replace("[^\\p{Alnum}\\-]".toRegex(), separator)
            else this.replace("[^\\p{Alnum}]".toRegex(), separator)
        }
        .split(separator.toRegex())
        .dropLastWhile { it.isEmpty() }
        .toTypedArray()
        .let { join(separator, false, *it) }
}
