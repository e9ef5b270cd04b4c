package com.melmetix.common

import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Maps the response with transform and delivers the result (or the failure message) on the given scope
internal fun <T, R> ((T?, String?) -> Unit).map(
    scope: CoroutineScope,
    transform: (R) -> T
): ((R?, String?) -> Unit) {

    // A null response skips transform and is passed on as null, with the error unchanged.
    return { response: R?, error: String? ->
        try {
            val mappedResponse = response?.let(transform)
            log(Function2::class.java, LogLevel.Debug) { "MelmeTixCallback map: $mappedResponse, error:$error" }
            // The callback runs in a coroutine on scope, not on the caller's thread.
            scope.launch { this@map(mappedResponse, error) }
        } catch (ex: Exception) {
            // If transform throws, the callback gets null and the exception's message.
            scope.launch { this@map(null, ex.message) }
        }
    }
}

// Maps the response with transform and delivers the result (or the failure message) directly
internal fun <T, R> ((T?, String?) -> Unit).map(
    transform: (R) -> T
): ((R?, String?) -> Unit) {

    return { response: R?, error: String? ->
        try {
            val mappedResponse = response?.let(transform)
            log(Function2::class.java, LogLevel.Debug) { "MelmeTixCallback map: $mappedResponse, error:$error" }
            this@map(mappedResponse, error)
        } catch (ex: Exception) {
            this@map(null, ex.message)
        }
    }

}

/**
 * The identity transform only moves delivery onto scope.
 */
fun <T> ((T?, String?) -> Unit).map(scope: CoroutineScope): ((T?, String?) -> Unit) {
    return map<T, T>(
        scope
    ) { it }
}

fun <T> MelmeTixCallback<T>.toNewCallback() = { result: T, error: String? ->
    this@toNewCallback.onResponse(result, error)
}
