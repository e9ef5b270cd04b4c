/*
 * Checks an outgoing request's headers and builds the coroutine context a call runs in.
 * validateRequest passes the request to rejectUnsafeHeaders, which throws if any header name is in
 * the collection returned by km5.a.q(). createCallContext makes a child Job of parentJob and ties
 * it to the caller's Job.
 */
package unnamed

import io.ktor.http.UnsafeHeaderException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlin.coroutines.CoroutineContext

private val CALL_CONTEXT_KEY = vq2("call-context")
private val CLIENT_CONFIG_KEY = k00<PluginConfig<*>>("client-config")

fun validateRequest(request: HttpRequestData2) {
    rejectUnsafeHeaders(request)
}

@OptIn(InternalCoroutinesApi::class)
suspend fun ll5.createCallContext(parentJob: Job): CoroutineContext {
    // Job(parentJob) makes callJob a child, so cancelling parentJob also cancels the call.
    val callJob = Job(parentJob)
    val callContext = coroutineContext + callJob + CALL_CONTEXT_KEY
    return currentCoroutineContext()[Job]?.let { callerJob ->
        // Cancel the call job when the calling coroutine is cancelled, and drop that link once the call completes.
        val cleanupHandle = callerJob.invokeOnCompletion(
            onCancelling = true,
            handler = JobCancellationHandler(callJob)
        )

        callJob.invokeOnCompletion {
            cleanupHandle.dispose()
        }
        callContext
    } ?: callContext
}

fun getClientConfigKey(): k00<PluginConfig<*>> = CLIENT_CONFIG_KEY

private fun rejectUnsafeHeaders(request: HttpRequestData2) {
    // Example: with headers A and B, where only B is in the set, unsafe is [B] and the exception
    // message is "[B]".
    val unsafe = request.headers.names().filter { it in km5.a.q() }

    if (unsafe.isNotEmpty()) {
        throw UnsafeHeaderException(unsafe.toString())
    }
}
