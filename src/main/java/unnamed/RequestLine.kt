package unnamed

import okhttp3.HttpUrl
import okhttp3.Request
import java.net.Proxy

object RequestLine {
    /** Returns true if the request line should contain the full URL with host and port (like "GET http://android.com/foo HTTP/1.1") instead of the relative URL path (like "GET /foo HTTP/1.1"). */
    private fun usesAbsoluteForm(
        request: Request,
        proxyType: Proxy.Type,
    ) = !request.isHttps && proxyType == Proxy.Type.HTTP

    /**
     * Builds a line like "GET /foo?a=1 HTTP/1.1". The version text is always HTTP/1.1.
     */
    fun requestLine(
        request: Request,
        proxyType: Proxy.Type,
    ): String {
        val url = request.url
        return buildString {
            append(request.method)
            append(' ')
            // Only plain HTTP sent through an HTTP proxy uses the full URL, so the proxy can tell
            // the target.
            if (usesAbsoluteForm(request, proxyType)) {
                append(url)
            } else {
                append(pathWithQuery(url))
            }
            append(" HTTP/1.1")
        }
    }

    /**
     * Uses encoded parts as they are. A null query adds no '?', but an empty query leaves a
     * trailing '?'.
     */
    fun pathWithQuery(url: HttpUrl) =
        buildString {
            val full = url.encodedPath
            val query = url.encodedQuery
            if (query != null) {
                append(full)
                append('?')
                append(query)
            } else {
                append(full)
            }
        }
}
