/*
 * Declares an interface over OkHttp Request and Response objects, with most members allowed to
 * throw IOException. The nested interface a, returned by j, declares cancel and a callback taking
 * a nullable hga and a nullable IOException.
 */
package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

interface df4 {
    @Throws(IOException::class)
    fun a(response: Response): sec

    @Throws(IOException::class)
    fun b(request: Request, contentLength: Long): o7c

    @Throws(IOException::class)
    fun c()

    fun cancel()

    fun d(): oec

    @Throws(IOException::class)
    fun e()

    @Throws(IOException::class)
    fun f(response: Response): Long

    @Throws(IOException::class)
    fun g(request: Request)

    fun h(): Boolean

    @Throws(IOException::class)
    fun i(expectContinue: Boolean): Response.Builder?

    fun j(): a

    interface a {
        fun b()

        fun cancel()

        fun d(): m2b?

        fun f(call: hga?, e: IOException?)
    }
}
