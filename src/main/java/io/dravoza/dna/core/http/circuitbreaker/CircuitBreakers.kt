package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger

import java.io.IOException

import javax.net.ssl.SSLException

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.io.use

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Implementation of the CircuitBreaker pattern delegating the recovery strategy to the caller
 * through a sequence of delays.
 *
 * The circuit breaker algorithm executes the http request and returns either a success or a failure
 * wrapped in an [ExecutionResult].
 * The failure can be a retryable or a non retryable failure. Retryable failures are delegated to the
 * caller strategy defined by the delaySequence, which may be infinite.
 *
 * Retrying stops when the sequence has no more delays or when the coroutine is no longer active.
 */


/**
 * Execute an [okhttp3.Request], retrying retryable failures after each delay of the delay sequence.
 *
 * @param callFactory callFactory that will be used by this request to create an [okhttp3.Call]
 * @param delaySequence potentially infinite sequence of delay between each retry
 * @param request an okhttp3.Request to execute
 * @param block transforms the response into the success value
 *
 */
internal suspend fun <T> executeHttpRequest(callFactory: Call.Factory, delaySequence: Sequence<Long>, request: Request, block: (Response) -> T): ExecutionResult<T> {
    // The iterator is taken once, so the delays are shared by all retries of this call. With an
    // empty sequence, a retryable failure is never retried.
    var retryDelaySequence = delaySequence.iterator()

    // The first attempt runs immediately; delays only separate retries.
    var outcome = executeCancellably(callFactory, request, block)

    while (true) {
        when {
            outcome.isSuccess -> return outcome
            outcome.shouldNotRetry -> return outcome
            // The last failure is kept as the cause so callers can see why retrying gave up.
            outcome.shouldRetry && !retryDelaySequence.hasNext() -> return ExecutionResult.failure(RetryExhaustedException(request = request.toString(), cause = outcome.exceptionOrNull()))
        }

        //Catching all occurrences of exception to invoke the coroutine handler
        outcome.exceptionOrNull()?.run { coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, this) }

        val delayValue = retryDelaySequence.next()

        // Waits before the next attempt. Cancelling the coroutine during the wait ends it here.
        delay(delayValue)

        // No new attempt is made once the coroutine is inactive.
        if (!coroutineContext.isActive) break
        outcome = executeCancellably(callFactory, request, block)
    }

    // Reached only through the break above, so no cause is attached.
    return ExecutionResult.failure(RetryExhaustedException(request = request.toString()))
}


/**
 * Same as [executeHttpRequest], but the request is rebuilt after each delay; when its url changes,
 * the delay sequence starts over. Requires a [DnaCoroutineContext] in the coroutine context.
 */
internal suspend fun <T> executeZonedHttpRequest(callFactory: Call.Factory, delaySequence: Sequence<Long>, buildRequest: suspend () -> Request,
                                                 block: (Response) -> T): ExecutionResult<T> {
    // Fails before any request is built when the context element is absent.
    coroutineContext[DnaCoroutineContext] ?: throw IllegalArgumentException("You tried to execute a Zoned http request but the backend context was missing")

    var request = buildRequest()
    var retryDelaySequence = delaySequence.iterator()

    var outcome = executeCancellably(callFactory, request, block)

    while (true) {
        when {
            outcome.isSuccess -> return outcome
            outcome.shouldNotRetry -> return outcome
            outcome.shouldRetry && !retryDelaySequence.hasNext() -> return ExecutionResult.failure(RetryExhaustedException(request = request.toString(), cause = outcome.exceptionOrNull()))
        }

        //Catching all occurrences of exception to invoke the coroutine handler
        outcome.exceptionOrNull()?.run { coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, this) }

        val delayValue = retryDelaySequence.next()
        delay(delayValue)

        // Only the url is compared. A rebuilt request with the same url is dropped and the earlier
        // one is reused. A new url restarts the delays, e.g. with [1000, 2000] the next wait is
        // 1000 again.
        val newRequest = buildRequest()
        if (newRequest.url != request.url) {
            request = newRequest
            retryDelaySequence = delaySequence.iterator()
        }
        // Checked after rebuilding, so a new url can be stored even when no attempt follows.
        if (!coroutineContext.isActive) break
        outcome = executeCancellably(callFactory, request, block)
    }

    return ExecutionResult.failure(RetryExhaustedException(request = request.toString()))
}

/**
 * Enqueues the call and suspends until it completes; cancelling the coroutine cancels the call.
 */
private suspend fun <T> executeCancellably(callFactory: Call.Factory, request: Request, block: (Response) -> T): ExecutionResult<T> {
    // A fresh Call is created for every attempt, because an OkHttp Call can be executed only once.
    val call = callFactory.newCall(request)
    if (Logger.shouldLog(LogLevel.DEBUG)) {
        val log = Logger.logBuilder.makeFullLog(LogLevel.DEBUG, "Request -> $request", null, arrayOf(LogScope.BACKEND))
        Logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
    }
    return suspendCancellableCoroutine { cont: CancellableContinuation<ExecutionResult<T>> ->

        cont.invokeOnCancellation {
            try {
                if (Logger.shouldLog(LogLevel.DEBUG)) {
                    val log = Logger.logBuilder.makeFullLog(LogLevel.DEBUG, "Cancelling request -> $request", null, arrayOf(LogScope.BACKEND))
                    Logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
                }
                call.cancel()
            } catch (ex: Exception) { /*nothing to do*/
            }
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (Logger.shouldLog(LogLevel.DEBUG)) {
                    val log = Logger.logBuilder.makeFullLog(LogLevel.DEBUG, "Exception while executing request -> ${call.request()}", e, arrayOf(LogScope.BACKEND))
                    Logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
                }
                // SSLException is an IOException, but it is mapped to BackendSslException whose
                // details hold only the url.
                if (e is SSLException) {
                    cont.resume(ExecutionResult.failure(
                        BackendSslException(details = "Url: $request")
                    ))
                } else {
                    // Other IOExceptions are passed on as they are and remain retryable.
                    cont.resume(ExecutionResult.failure(e))
                }
            }

            // Any HTTP status arrives here, so the block decides whether a response is usable.
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (Logger.shouldLog(LogLevel.DEBUG)) {
                        val log = Logger.logBuilder.makeFullLog(LogLevel.DEBUG, "Successful response -> $response", null, arrayOf(LogScope.BACKEND))
                        Logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
                    }
                    // use closes the response even when the block throws.
                    cont.resume(ExecutionResult.success(
                        response.use {
                            block(it)
                        }
                    ))
                } catch (e: Exception) {
                    if (Logger.shouldLog(LogLevel.DEBUG)) {
                        val log = Logger.logBuilder.makeFullLog(LogLevel.DEBUG, "Exception while processing response -> $response", null, arrayOf(LogScope.BACKEND))
                        Logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
                    }
                    // Exceptions from the block are retried only if they are IOException or
                    // BackendRequestException.
                    cont.resume(ExecutionResult.failure(e))
                }
            }
        })
    }
}
