/*
 * Declares an HTTP interceptor whose chain exposes the call, an optional connection and the
 * request. The chain can proceed with a request and can yield copies that use other connect or
 * read timeouts.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Request
import okhttp3.Response

fun interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        fun call(): Call
        fun connection(): Connection?
        fun request(): Request
        @Throws(IOException::class)
        fun proceed(request: Request): Response
        fun withConnectTimeout(timeout: Int, unit: TimeUnit): Chain
        fun withReadTimeout(timeout: Int, unit: TimeUnit): Chain
    }
}
