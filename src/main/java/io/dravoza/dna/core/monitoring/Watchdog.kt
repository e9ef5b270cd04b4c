/*
 * Polls a list of watchers on a background coroutine, counts how often each global threat level
 * was seen, and marks the state definitely disabled once polling stops. start launches the loop
 * and close cancels it. The loop waits refreshDelayInMs, calls watchAll and repeats while it
 * returns true. Counts sit in a JSON object in an AtomicReference shared by the loop and
 * appendStatsAnalytics. The report swaps in an empty object, so each report holds only the counts
 * since the previous report.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.State
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.increment
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

@DnaBean
internal class Watchdog(
    private val stateManager: StateManager,
    private val watchers: List<Watcher>,
    private val context: CoroutineContext,
    private val refreshDelayInMs: Long,
    private val dispatcher: CoroutineContext = Dispatchers.Default
) : AutoCloseable, AutoStartable, AnalyticsReporter {

    private var watchdogJob: Job? = null

    /**
     * Maps a threat level's prettyName to the number of polls that produced it; writers and the
     * reader both lock on this reference.
     */
    private val threatLevelCountReference = AtomicReference(JSONObject())

    override fun start() {
        watchdogJob = watchdog()
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // The swap uses the same lock as the increment in watchAll, so no increment lands on an
        // object that has already been handed to a report.
        val counts = synchronized(threatLevelCountReference) {
            threatLevelCountReference.getAndSet(JSONObject())
        }
        statsPayload.getOrInsertJSONObject("native", "watchdog")
            .put("threatLevels", counts)
    }

    @Synchronized
    override fun close() {
        // Cancelling during a delay throws out of the coroutine, so the final updateState call is
        // skipped.
        watchdogJob?.cancel()
    }

    internal fun watchdog(): Job =
        GlobalScope.launch(context + dispatcher) {
            val logger = Logger
            if (logger.shouldLog(LogLevel.DEBUG)) {
                val log = logger.logBuilder.makeFullLog(
                    LogLevel.DEBUG,
                    "Watchdog started with ${watchers.size} watchers",
                    null,
                    arrayOf(LogScope.WATCHDOG)
                )
                logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
            }
            delay(refreshDelayInMs)
            // isActive is checked first, so watchAll is not called after cancellation.
            while (isActive && watchAll()) {
                delay(refreshDelayInMs)
            }

            if (logger.shouldLog(LogLevel.DEBUG)) {
                val log = logger.logBuilder.makeFullLog(
                    LogLevel.DEBUG,
                    "Shutdown Peer-Agent",
                    null,
                    arrayOf(LogScope.WATCHDOG)
                )
                logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
            }
            // This is reached when watchAll returned false or the job stopped being active between
            // polls.
            stateManager.updateState(State.DEFINITELY_DISABLED)
        }

    // Returns false when the watchdog must stop: critical threat level or failure while watching.
    internal suspend fun watchAll(): Boolean {
        return try {
            // Takes the highest level reported by the watchers; an empty watcher list counts as
            // LOW.
            val globalThreatLevel = watchers.map { it.watch() }.maxOrNull() ?: ThreatLevel.LOW
            val logger = Logger
            if (logger.shouldLog(LogLevel.DEBUG)) {
                val log = logger.logBuilder.makeFullLog(
                    LogLevel.DEBUG,
                    "Global ThreatLevel:$globalThreatLevel",
                    null,
                    arrayOf(LogScope.WATCHDOG)
                )
                logger.sink.write(LogLevel.DEBUG, "[DNA]", log)
            }
            // Every poll is counted, including the CRITICAL one that ends the loop.
            synchronized(threatLevelCountReference) {
                threatLevelCountReference
                    .get()
                    .increment(globalThreatLevel.prettyName)
            }
            globalThreatLevel != ThreatLevel.CRITICAL
        } catch (ex: Exception) {
            // The exception goes to the context's handler if one is installed; either way,
            // returning false stops the loop.
            coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, ex)
            false
        }
    }
}
