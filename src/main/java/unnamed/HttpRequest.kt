/*
 * Describes an HTTP request as a URL, a header map, a method name and a body string.
 */
package unnamed

interface HttpRequest {

    fun getUrl(): String

    fun getHeaders(): Map<String, String>

    fun getMethod(): String

    fun getBody(): String
}
