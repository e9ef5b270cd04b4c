/*
 * Runs tracking work on a single background thread, one task at a time. Callers of execute and
 * coroutines launched on executorDispatcher share that thread and its queue, so all their tasks
 * are serialized together.
 */
package fr.telrobex.yatta.data.internal.executor

import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.asExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@Suppress("EXPERIMENTAL_API_USAGE")
/**
 * This class is an implementation of [ThreadExecutor] that executes
 * domain execution on a background thread using a [ThreadPoolExecutor]
 */
open class TrackingExecutor : ThreadExecutor {

    private val workQueue: LinkedBlockingQueue<Runnable>
    private var threadFactory: ThreadFactory
    var executorDispatcher: CoroutineDispatcher
        private set

    init {
        workQueue = LinkedBlockingQueue()
        threadFactory = TrackingThreadFactory()
        // With one core thread, one max thread and an unbounded queue, tasks run in submission
        // order. The 5-second keep-alive only applies to threads above the core one.
        executorDispatcher = ThreadPoolExecutor(1, 1, 5.toLong(),
                KEEP_ALIVE_TIME_UNIT, workQueue, threadFactory).asCoroutineDispatcher()
    }

    override fun execute(runnable: Runnable?) {
        if (runnable != null) {
            // Going through the dispatcher's executor puts these tasks on the same pool as
            // coroutine work.
            executorDispatcher.asExecutor().execute(runnable)
        }
    }

    private class TrackingThreadFactory : ThreadFactory {
        private var counter = 0

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "TrackingThread" + counter++)
        }
    }

    companion object {
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    }
}
