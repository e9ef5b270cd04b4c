package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Context element that updates a state of the current thread for a coroutine context
 * and restores it afterwards.
 */
public interface ThreadContextState<S> : CoroutineContext.Element {
    /**
     * Updates the state for the given [context] and returns the old state.
     */
    public fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores the [oldState] that was previously returned by [updateThreadContext] in the given context.
     */
    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
