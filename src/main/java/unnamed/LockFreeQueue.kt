/*
 * Every operation reads the current core and works on it. When that core reports it is frozen, the
 * operation moves the shared pointer to cur.next() with a compare-and-set and retries. A failed
 * CAS only means another thread already moved the pointer.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free queue backed by a chain of [LockFreeQueueCore] instances.
 */
internal open class LockFreeQueue<E: Any>(singleConsumer: Boolean) {
    /**
     * Declared as Any and volatile so the field updater can swap it atomically. The first core has
     * capacity 8.
     */
    @Volatile
    private var `_cur$volatile`: Any = LockFreeQueueCore<E>(8, singleConsumer) // pointer to the current core

    companion object {
        // The updater's type must be Any::class.java and its name must match the field exactly, or
        // creation fails at runtime.
        private val curUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur\$volatile")
    }

    @Suppress("UNCHECKED_CAST")
    fun addLast(element: E): Boolean {
        while (true) {
            val cur = curUpdater.get(this) as LockFreeQueueCore<E>
            when (cur.addLast(element)) {
                0 -> return true
                // the current core is frozen: move on to the next one
                1 -> curUpdater.compareAndSet(this, cur, cur.next())
                // A result of 2 ends the call with false and no retry.
                2 -> return false
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun close() {
        while (true) {
            val cur = curUpdater.get(this) as LockFreeQueueCore<E>
            if (cur.close()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): E? {
        while (true) {
            val cur = curUpdater.get(this) as LockFreeQueueCore<E>
            val result = cur.removeFirstOrNull()
            // Only the REMOVE_FROZEN sentinel causes a retry. Any other result, null included,
            // goes back to the caller.
            if (result !== LockFreeQueueCore.REMOVE_FROZEN) return result as E?
            curUpdater.compareAndSet(
                this,
                cur,
                cur.next())
        }
    }

    @Suppress("UNCHECKED_CAST")
    val size: Int get() {
        val cur = curUpdater.get(this) as LockFreeQueueCore<E>
        // Counts only the current core, not any core after it.
        return cur.size()
    }
}
