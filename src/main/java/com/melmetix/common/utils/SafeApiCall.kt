/*
 * Runs a suspending call in a coroutine launched on the given scope, logging around it and turning
 * any Exception into a log entry instead of a crash. Both overloads return the Job; only the first
 * reports the outcome through a callback.
 */
package com.melmetix.common.utils

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun<T> safeCallBack (
    scope: CoroutineScope,
    coreMelmeTixCallBack: ((data: T?, error: String?) -> Unit)? = null,
    call: suspend () -> T?
) : Job {
    return scope.launch {
        try {
        log(CoroutineScope::class.java, LogLevel.Debug) { "before safeCallback invoke" }
        val data = call()
        log(CoroutineScope::class.java, LogLevel.Debug) { "after safeCallback invoke" }
        coreMelmeTixCallBack?.invoke(data, null)
        } catch (ex: Exception) {
            log(CoroutineScope::class.java, LogLevel.Error) { ex.message }
            ex.printStackTrace()
            // Failure passes null data with the exception's message, which can itself be null, so
            // callers can't rely on error being non-null.
            coreMelmeTixCallBack?.invoke(null, ex.message)
        }
    }
}
fun<T> safeCallBack (
    scope: CoroutineScope,
    call: suspend () -> T
) : Job {
        return scope.launch {
        try {
            log(CoroutineScope::class.java, LogLevel.Debug) { "before safeCallback invoke" }
            val data = call()
            log(CoroutineScope::class.java, LogLevel.Debug) { "after safeCallback invoke" }
        } catch (ex: Exception) {
            log(CoroutineScope::class.java, LogLevel.Error) { ex.message }
            ex.printStackTrace()
        }
    }
}
