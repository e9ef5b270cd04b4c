/*
 * Stores a fixed block of channel cells in one atomic array, pairing each cell's element with a
 * state slot that callers read, set, swap or compare-and-set. On cancellation, a waiting cell's
 * state moves to an interrupted marker and its element is dropped. Slot cleanup and the
 * undelivered-element callback then go through the owning channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, private val _channel: Channel<E>?, pointers: Int) : Segment<ChannelSegment<E>>(id, prev, pointers) {
    /**
     * Twice SEGMENT_SIZE entries: cell i keeps its element at 2*i and its state at 2*i+1, so cell
     * 3 uses entries 6 and 7.
     */
    private val data: AtomicReferenceArray<Any?> = AtomicReferenceArray(SEGMENT_SIZE * 2)

    /**
     * Throws NullPointerException when the segment was built with a null channel.
     */
    val channel: Channel<E> get() = _channel!!

    override val maxSlots: Int get() = SEGMENT_SIZE

    @Suppress("UNCHECKED_CAST")
    fun getElement(index: Int): E = data.get(index * 2) as E

    fun setElement(index: Int, element: E) {
        setElementLazy(index, element)
    }

    fun clearElement(index: Int) {
        setElementLazy(index, null)
    }

    private fun setElementLazy(index: Int, value: Any?) {
        data.set(index * 2, value)
    }

    fun getState(index: Int): Any? = data.get(index * 2 + 1)

    fun setState(index: Int, state: Any?) {
        data.set(index * 2 + 1, state)
    }

    fun getAndSetState(index: Int, update: Any?): Any? = data.getAndSet(index * 2 + 1, update)

    fun casState(index: Int, from: Any?, to: Any?): Boolean = data.compareAndSet(index * 2 + 1, from, to)

    // ########################
    // # Channel-Specific API #
    // ########################

    // Marks the cell as interrupted and clears its element;
    // for indexes past the segment size, the element is also
    // passed to the channel's undelivered-element handler.
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        val receiver = index >= SEGMENT_SIZE
        // An index at or above SEGMENT_SIZE names the same cell shifted by SEGMENT_SIZE, so
        // SEGMENT_SIZE + 3 maps to cell 3 with receiver set.
        val i = if (index < SEGMENT_SIZE) index else index - SEGMENT_SIZE
        // Read before the loop so the callback still receives the element after clearElement runs.
        val element = getElement(i)
        letLoop@ while (true) {
            val state = getState(i)
            when {
                // there is a waiter in the cell
                state is Region || state is WaiterEventBinder -> {
                    // A failed CAS means the state changed meanwhile, so the loop re-reads it.
                    if (!casState(i, state, if (receiver) INTERRUPTED_SEND else INTERRUPTED_RCV)) continue@letLoop
                    clearElement(i)
                    cleanSlot(i, !receiver)
                    if (receiver) {
                        channel.onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                    }
                    return
                }

                // already interrupted
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    clearElement(i)
                    if (receiver) {
                        channel.onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                    }
                    return
                }

                // These states are transient here, so the loop spins until another state appears.
                state === IN_BUFFER || state === RESUMING_BY_RCV -> {
                    continue@letLoop
                }

                state === Closed || state === SEGMENT_BINDER_BROKEN || state === SEGMENT_BINDER_RESUMED -> return

                else -> error("unexpected state: $state")
            }
        }
    }

    fun cleanSlot(index: Int, receiver: Boolean) {
        // Turns the local cell into a channel-wide index: segment 2, cell 5 gives 2 * SEGMENT_SIZE
        // + 5.
        if (receiver) channel.onSlotCleaned(id * SEGMENT_SIZE + index.toLong())
        acquire()
    }

    fun takeElement(index: Int): E {
        val element: E = getElement(index)
        clearElement(index)
        return element
    }
}
