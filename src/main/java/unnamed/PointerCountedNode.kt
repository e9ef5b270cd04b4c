/*
 * Decides when a list node can be unlinked by keeping both counts in one atomic integer, so they
 * are read and changed together.
 */
package unnamed

import kotlinx.atomicfu.atomic

/**
 * List node whose state packs a pointer count (upper 16 bits) and a count of cleaned slots (lower bits).
 */
internal abstract class PointerCountedNode<S : PointerCountedNode<S>>(@JvmField val id: Long, prev: S?, pointers: Int) :
    LinkedNode<S>(prev), IncompleteState {
    private val cleanedAndPointers = atomic(pointers shl 16)
    abstract val segmentSize: Int

    override val isRemoved: Boolean get() = cleanedAndPointers.value == segmentSize && !isLast
    fun release() = cleanedAndPointers.addAndGet(-(1 shl 16)) == segmentSize && !isLast

    fun acquire() {
        // With segmentSize 4 and no pointers, the fourth call makes the value 4 and removes the
        // node.
        if (cleanedAndPointers.incrementAndGet() == segmentSize) remove()
    }

    fun tryAcquire(): Boolean {
        while (true) {
            val value = cleanedAndPointers.value
            // A removed node gets no new pointer; a lost compareAndSet rereads and retries.
            if (value == segmentSize && !isLast) return false
            if (cleanedAndPointers.compareAndSet(value, value + (1 shl 16))) return true
        }
    }

    abstract fun onCancellation(index: Int, cause: Throwable?, context: ExecutionContext)
}
