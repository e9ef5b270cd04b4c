/*
 * A value type for an HTTP method name whose equality and hash depend only on that string, with
 * shared instances for seven common methods gathered in ALL_METHODS.
 */
package unnamed

class HttpMethod2(val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpMethod2) return false

        // The comparison is case-sensitive, so "get" is not equal to GET.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // The printed name is HttpMethod, not the class name.
        return "HttpMethod(value=$value)"
    }

    companion object {
        val GET = HttpMethod2("GET")
        val POST = HttpMethod2("POST")
        val PUT = HttpMethod2("PUT")
        val PATCH = HttpMethod2("PATCH")
        val DELETE = HttpMethod2("DELETE")
        val HEAD = HttpMethod2("HEAD")
        val OPTIONS = HttpMethod2("OPTIONS")

        val ALL_METHODS = listOf(GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS)
    }
}
