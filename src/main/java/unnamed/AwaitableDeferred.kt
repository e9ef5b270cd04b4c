package unnamed

// Deferred result backed by a running coroutine
private open class AwaitableDeferred<T>(
    parentContext: eq2,
    active: Boolean,
) : w0<T>(parentContext, true, active), df3<T> {

    /**
     * This cast is unchecked; the completed result is assumed to be a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun g(): T = X() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun u0(): T = I() as T
}
