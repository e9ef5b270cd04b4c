/*
 * Send-side channel contract: close with an optional cause, a close callback, a non-suspending
 * trySend returning an untyped result, and a suspending send.
 */
package unnamed

public interface Channel2<E> {
    public fun close(cause: Throwable? = null): Boolean

    public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    public fun trySend(element: E): Any

    public val isClosedForSend: Boolean

    public suspend fun send(element: E)
}
