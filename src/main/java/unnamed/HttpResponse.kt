/*
 * Abstract HTTP response exposing body, headers, trailers, request, status and timing; toString
 * shows the URL found through requestOf together with the request value.
 */
package unnamed

abstract class HttpResponse : HttpMessage, xq2 {
    abstract val body: ByteReadChannel
    abstract val headers: GMTDate
    abstract val trailers: GMTDate
    abstract val request: Headers
    abstract val status: HttpProtocolVersion
    abstract val timing: ImageResult

    override fun toString(): String = "HttpResponse[${requestOf(this).url}, ${this.request}]"
}
