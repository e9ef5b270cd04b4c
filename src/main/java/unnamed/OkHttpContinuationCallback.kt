/*
 * Bridges a callback-style HTTP call to a suspended coroutine. A failure resumes it with the
 * exception from mapOkHttpException, and a response resumes it with the received value.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.l

private class OkHttpContinuationCallback(
    private val requestData: HttpRequestData,
    private val continuation: CancellableContinuation<l>
) : HttpCallback {
    override fun onFailure(call: HttpCall, e: IOException) {
        // A cancelled continuation is left untouched, so it is never resumed twice.
        if (continuation.isCancelled) return

        continuation.resumeWithException(mapOkHttpException(requestData, e))
    }

    override fun onResponse(call: HttpCall, response: l) {
        if (!call.isCanceled()) {
            continuation.resume(response)
        }
    }
}
