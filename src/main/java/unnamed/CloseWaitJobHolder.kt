/*
 * Holds a close-wait job that close() sets a closed flag for and then atomically takes and
 * cancels. The job lives in a volatile field swapped through a field updater, so among concurrent
 * close() calls only one receives the job to cancel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.Job

public class CloseWaitJobHolder {
    public var parentHandle: ParentHandle? = null
        private set

    // Marks this holder as closed and cancels the pending close-wait job, if any
    internal fun close() {
        closed = 1
        (closeWaitJobUpdater.getAndSet(this, null) as Job?)?.cancel()
    }

    public var isStarted: Boolean = false
        private set

    @Volatile
    private var _closeWaitJob: Any? = null

    @Volatile 
    private var closed = 0
    private companion object {
        val closeWaitJobUpdater: AtomicReferenceFieldUpdater<CloseWaitJobHolder, Any?> = AtomicReferenceFieldUpdater.newUpdater(
            CloseWaitJobHolder::class.java,
            Any::class.java,
            "_closeWaitJob"
        )
    }


}
