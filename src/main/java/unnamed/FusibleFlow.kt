package unnamed

/**
 * A flow that can be fused with a coroutine context, a buffer capacity and a buffer overflow strategy.
 *
 * @param T The type of elements emitted by the flow.
 */
public interface FusibleFlow<T> : Flow<T> {

    /**
     * Returns a flow fused with the given parameters.
     *
     * @param context The coroutine context to use for the fused flow.
     * @param capacity The buffer capacity of the fused flow.
     * @param onBufferOverflow The behavior when the buffer overflows.
     * @return A flow that represents the fused operation.
     */
    public fun fuse(context: CoroutineContext = EmptyCoroutineContext,
                   capacity: Int = -3,
                   onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
