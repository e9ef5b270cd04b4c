package io.dravoza.dna.core.utils

import io.dravoza.dna.core.log.Logger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Hands an error to the running coroutine's exception handler, or logs it when there is none.
 */
internal suspend fun handleException(exception: Throwable) {
    val context = coroutineContext
    context[CoroutineExceptionHandler]?.handleException(context, exception) ?: Logger.error(exception)
}

@JvmName("handleThrowable")
internal suspend fun Throwable.handleException() = handleException(this)
