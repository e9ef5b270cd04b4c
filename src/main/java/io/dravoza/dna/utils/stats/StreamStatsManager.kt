/*
 * Polls a DnaClient for stats in a background coroutine and passes each result to an
 * InformationCallback. Each fetch consumes one delay from a sequence, and a fixed delay becomes an
 * endless sequence. The client and callback are held weakly. Polling ends when the sequence runs
 * out, when either reference is gone, or when close cancels the job and clears both references.
 */
package io.dravoza.dna.utils.stats

import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.log.Logger

import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StreamStatsManager(private val refreshSequence: Sequence<Long>,
                         dnaClient: DnaClient,
                         statsCallback: InformationCallback) : Closeable {

    constructor(statsFetchingDelayInMs: Long, dnaClient: DnaClient, statsCallback: InformationCallback) : this(statsFetchingDelayInMs.toFixSequence(), dnaClient, statsCallback)

    /**
     * stop is an alias for close.
     */
    fun stop() {
        this.close()
    }

    /**
     * Weak references keep this manager from holding the callback or client alive.
     */
    private val weakInformationCallBack = WeakReference(statsCallback)
    private val weakDnaClient = WeakReference(dnaClient)
    private val statsJob: Job

    /**
     * Logs any failure that escapes the polling coroutine, except cancellation.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) =
                        if (exception !is CancellationException) Logger.warn(exception) else Unit
            }

    init {
        // Polling starts as soon as the object is constructed. The first fetch happens only after
        // the first delay.
        statsJob = GlobalScope.launch(coroutineExceptionHandler) {
            refreshSequence.iterator().let {
                while (isActive && it.hasNext()) {
                    try {
                        delay(it.next())
                        // A break finishes the job once the client has been collected or cleared
                        // by close.
                        val dnaClient: DnaClient = weakDnaClient.get() ?: break
                        val infoCallback = weakInformationCallBack.get() ?: break
                        dnaClient.fetchStats(infoCallback)
                    } catch (e: Exception) {
                        if (e !is CancellationException)
                            Logger.error(e)
                    }
                }
            }
        }
    }

    override fun close() {
        statsJob.cancel()
        weakInformationCallBack.clear()
        // Clearing both references also makes an iteration already past its delay stop at its next
        // reference check.
        weakDnaClient.clear()
    }

    companion object {
        /**
         * Used by newStatsManager, this gives one fetch per second.
         */
        private const val STATS_REFRESH_RATE_MILLIS = 1000L

        @JvmStatic
        fun newStatsManager(dnaClient: DnaClient, statsCallback: InformationCallback): StreamStatsManager
                = StreamStatsManager(STATS_REFRESH_RATE_MILLIS, dnaClient, statsCallback)
    }
}
