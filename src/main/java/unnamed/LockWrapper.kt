/*
 * Implements LockHandle by passing lock and unlock to a Lock, which is a ReentrantLock unless
 * another is supplied.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Wraps a system level [Lock].
 */
public open class LockWrapper(
    protected val innerLock: Lock = ReentrantLock()
) : LockHandle {

    override fun lock() = innerLock.lock()

    override fun unlock() = innerLock.unlock()
}
