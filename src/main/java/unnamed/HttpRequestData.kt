/*
 * Presents a request's method, URL, body and attributes as an HttpRequest tied to a call, taking
 * its coroutine context from that call.
 */
package unnamed

open class HttpRequestData(
    override val call: ImageResult,
    data: HttpRequestData2
) : HttpRequest {

    override val method: HttpMethod2 = data.method
    override val url: Url = data.url
    /**
     * Private, so headers are not exposed through this class.
     */
    private val headers: Built = data.headers
    override val body: Body = data.body
    override val attributes: AttributeContainer = data.attributes

    override val coroutineContext: Context2
        get() = call.coroutineContext
}
