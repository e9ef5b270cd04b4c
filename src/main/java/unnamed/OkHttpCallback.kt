/*
 * Bridges an asynchronous HTTP call to a cancellable coroutine continuation. A response resumes
 * the continuation with that response. An IO failure resumes it with the exception unless the call
 * is already cancelled. When invoked as a handler, it cancels the call.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Response

private class OkHttpCallback(
    private val call: HttpCall,
    continuation: CancellableContinuation<Response>
) : HttpCallback, (Throwable?) -> Unit {
    private val continuation = continuation

    /**
     * Any error thrown by cancel is swallowed, so this handler never throws.
     */
    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (e: Throwable) {
        }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        if (call.isCanceled()) return
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: HttpCall, response: Response) {
        continuation.resume(response)
    }
}
