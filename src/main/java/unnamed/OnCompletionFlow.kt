/*
 * Runs block once after the upstream flow ends. On a normal end block gets null through a
 * SafeCollector, and its interception is released even if block throws. On failure the upstream
 * exception is rethrown after block runs. If block also throws, its own exception is the one that
 * propagates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

internal class OnCompletionFlow<T>(
    private val flow: Flow<T>,
    private val block: suspend FlowCollector<T>.(cause: Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            flow.collect(collector)
        } catch (e: Throwable) {
            // On upstream failure the action runs on an odd collector holding the exception, which is then rethrown
            odd(e).invokeSafely(block, e)
            throw e
        }

        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.block(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
