/*
 * Runs submitted tasks on a pool of named background threads. execute hands each non-null runnable
 * to a single ThreadPoolExecutor built once in init, whose queue holds tasks that busy threads
 * cannot take yet.
 */
package fr.telrobex.yatta.data.internal.executor

import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * This class is an implementation of [ThreadExecutor] that executes
 * domain execution on a background thread using a [ThreadPoolExecutor]
 */
class JobExecutor : ThreadExecutor {

    private val workQueue: BlockingQueue<Runnable>
    private val threadPoolExecutor: ThreadPoolExecutor
    private val threadFactory: ThreadFactory

    init {
        this.workQueue = LinkedBlockingQueue()
        this.threadFactory = JobThreadFactory()
        // The LinkedBlockingQueue has no bound, so extra tasks wait in it rather than starting
        // threads beyond the 5 core ones.
        this.threadPoolExecutor = ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME.toLong(),
                KEEP_ALIVE_TIME_UNIT, this.workQueue, this.threadFactory)
    }

    /**
     * Null runnables are dropped here, because ThreadPoolExecutor.execute throws on null.
     */
    override fun execute(runnable: Runnable?) {
        if (runnable != null) {
            this.threadPoolExecutor.execute(runnable)
        }
    }

    private class JobThreadFactory : ThreadFactory {
        private var counter = 0

        /**
         * Names run DomainDefaultThread0, DomainDefaultThread1 and so on, one number per created
         * thread.
         */
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "DomainDefaultThread" + this.counter++)
        }
    }

    companion object {
        private const val INITIAL_POOL_SIZE = 5
        private const val MAX_POOL_SIZE = 10
        private const val KEEP_ALIVE_TIME = 10
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    }
}
