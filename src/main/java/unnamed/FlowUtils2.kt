/*
 * Provides the NONE and PENDING marker symbols and helpers that create a state holder or wrap a
 * flow in a buffer.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

val NONE: Symbol = Symbol("NONE")
val PENDING: Symbol = Symbol("PENDING")

/**
 * A null initial value is stored as NULL_MARKER, so the holder never keeps a raw null.
 */
fun <T> createStateFlow(value: T?): AtomicValueHolder<T> {
    return MutableStateFlowImpl(value ?: SentinelValues.NULL_MARKER)
}

fun <T> CacheStore<out T>.createBufferedFlow(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow2<T> =
    if ((capacity == -2 || capacity >= 0 && capacity < 2) &&
        onBufferOverflow == BufferOverflow.DROP_OLDEST
    ) {
        this
    } else {
        buffer(this, context, capacity, onBufferOverflow)
    }
