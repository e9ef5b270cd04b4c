/*
 * A coroutine exception handler that reports uncaught failures from the destroy scope as core
 * errors.
 */
package com.npaw.analytics.video

import com.npaw.shared.extensions.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The element is stored under the key given to it. That key must be CoroutineExceptionHandler's
 * Key, or coroutines will not look it up.
 */
internal class VideoAdapterDestroyScopeExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Only the exception's string form is logged, with no stack trace. The exception is not
         * rethrown.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.core.error("Error destroying VideoAdapter: $exception")
        }
}
