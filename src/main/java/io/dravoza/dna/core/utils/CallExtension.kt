/*
 * Bridges OkHttp's callback-based Call into suspending functions. The core executeCancellably logs
 * the request, enqueues it, and resumes the coroutine once, with either the network failure or the
 * result of block, which receives start and end timestamps in CallMetaData. Cancelling the
 * coroutine cancels the call. loadStringCancellably and the reified overload are built on it.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.http.circuitbreaker.ExecutionResult
import io.dravoza.dna.core.http.circuitbreaker.MissingResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger

import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal suspend inline fun <T> Call.executeCancellably(crossinline block: (Response, CallMetaData) -> T): ExecutionResult<T> {
    val level = LogLevel.DEBUG
    // The message is built only when DEBUG logging is on.
    if (Logger.shouldLog(level)) {
        val message = Logger.logBuilder.makeFullLog(level, "Request -> " + request(), null, arrayOf(LogScope.HTTP))
        Logger.sink.write(level, "[DNA]", message)
    }

    return suspendCancellableCoroutine<ExecutionResult<T>> { cont ->
        cont.invokeOnCancellation { cancel() }

        // Taken before enqueue, so the measured span includes time queued in the dispatcher, up to
        // the moment onResponse starts.
        val requestStart = System.currentTimeMillis()
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resume(ExecutionResult.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val result: ExecutionResult<T> = try {
                    ExecutionResult.success(block(response, CallMetaData(requestStart, System.currentTimeMillis())))
                } catch (e: Exception) {
                    ExecutionResult.failure(e)
                }
                cont.resume(result)
            }
        })
    }
}

internal suspend inline fun Call.loadStringCancellably(): LoadedStringResponse {
    // Unlike the reified overload, this checks no status code and turns a missing body into an
    // empty string; getOrThrow rethrows a failure.
    return executeCancellably { response, callMetaData ->
        LoadedStringResponse(response.body?.string().orEmpty(), callMetaData)
    }.getOrThrow()
}

/**
 * Runs the call for its body, as bytes or text as [T] asks, and reports how long the call took (ms).
 * An error status or a missing body is a failure.
 */
internal suspend inline fun <reified T> Call.executeCancellably(crossinline onDuration: (Long) -> Unit): ExecutionResult<T> =
    executeCancellably { response, callMetaData ->
        response.use {
            // use closes the response on every exit, including these throws.
            if (!response.isSuccessful) throw UnexpectedResponseCodeException(details = "${response.code} for ${response.request.url}")
            val body = response.body ?: throw MissingResponseBodyException(details = response.request.url.toString())
            // Any T other than ByteArray reads the body as a String, which is then cast to T.
            val value = if (T::class == ByteArray::class) body.bytes() else body.string()
            // Called only on success, and the span it reports ends before the body was read.
            onDuration(callMetaData.durationMs)
            value as T
        }
    }
