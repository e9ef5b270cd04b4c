/*
 * Creates the coroutine scope for destroying adapters. Its work runs on the IO dispatcher, and
 * uncaught failures go to a handler that logs them.
 */
package com.npaw.analytics.video

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object VideoAdapterDestroyScope2 : () -> CoroutineScope {
    override operator fun invoke(): CoroutineScope {
        // CoroutineExceptionHandler here is the companion Key. The handler registers under it so
        // the coroutines in this scope can find it.
        return CoroutineScope(Dispatchers.IO + VideoAdapterDestroyScopeExceptionHandler(CoroutineExceptionHandler))
    }
}
