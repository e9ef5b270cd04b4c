/*
 * Supplies async, launch and withContext as top-level coroutine builders. async and launch build a
 * child context from the scope, pick a lazy or an eager coroutine object from the start mode, then
 * start it with the block. withContext merges the given context into the caller's and chooses
 * among three ways to run the block, depending on how much of the context changed.
 */
package unnamed

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.newCoroutineContext

public fun <T> kotlinx.coroutines.CoroutineScope.async(
    context: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
    start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
): kotlinx.coroutines.Deferred<T> {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine keeps the block and runs it on its first start or await, while the eager
    // one is created active and gets the block from start.
    val coroutine = if (start.isLazy) kotlinx.coroutines.LazyDeferredCoroutine(newContext, block) else kotlinx.coroutines.DeferredCoroutine<T>(newContext, true)
    // The coroutine is passed both as the block's receiver and as its completion.
    coroutine.start(start, coroutine, block)
    return coroutine
}
public fun kotlinx.coroutines.CoroutineScope.launch(
    context: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
    start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> kotlin.Unit
): kotlinx.coroutines.Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy) kotlinx.coroutines.LazyStandaloneCoroutine(newContext, block) else kotlinx.coroutines.StandaloneCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContext(
    context: kotlin.coroutines.CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
): T = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val oldContext = uCont.context
    // Merges the caller's context with the given one, so elements passed in override the inherited
    // ones.
    val newContext = oldContext.newCoroutineContext(context)

    // Throws CancellationException here if the merged job is already cancelled, before the block
    // runs.
    newContext.ensureActive()

    // Nothing changed, so the block runs in place on the caller's frame, with no dispatch and no
    // thread-context switch.
    if (newContext === oldContext) {
        val coroutine = kotlinx.coroutines.ScopeCoroutine<T>(newContext, uCont as kotlin.coroutines.Continuation<T>)
        return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
    }

    // Same dispatcher but other elements differ, so the block still runs undispatched while
    // thread-context elements are swapped in.
    if (newContext[kotlin.coroutines.ContinuationInterceptor] == oldContext[kotlin.coroutines.ContinuationInterceptor]) {
        val coroutine = kotlinx.coroutines.UndispatchedCoroutine<T>(newContext, uCont as kotlin.coroutines.Continuation<T>)
        val coroutineContext = coroutine.context
        val oldValue = kotlinx.coroutines.internal.updateThreadContext(coroutineContext, null)

        try {
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        } finally {
            // Restores in finally, so the caller's thread-local state comes back whether the block
            // returns, throws or suspends.
            kotlinx.coroutines.internal.restoreThreadContext(coroutineContext, oldValue)
        }
    }

    // A different dispatcher means the block must be dispatched, and getResult returns the value
    // or the suspended marker.
    val coroutine = kotlinx.coroutines.DispatchedCoroutine<T>(newContext, uCont as kotlin.coroutines.Continuation<T>)
    block.startCoroutineCancellable(coroutine, coroutine)
    coroutine.getResult()
}
