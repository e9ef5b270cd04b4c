/*
 * Polls an ad tracking URL in a coroutine every 20 seconds and turns each response's clickThrough
 * events into a map from whole playback seconds to a click-through URL. The player then reports
 * its position through maybeShowClickThrough, which looks the second up in that map, shows or
 * hides the click-through control, and sends ad start and stop analytics when that state changes.
 * startPolling stores the URL that resumePolling restarts from. stopPolling(true) clears the URL
 * and the map, while stopPolling(false) only cancels the running job so polling can resume later.
 */
package fr.telrobex.player.manager

import android.content.Context
import androidx.annotation.VisibleForTesting
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.util.IntentUtil
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt

internal class DaiManagerImpl(
    val context: Context,
    private val uiManager: UiManager,
    private val daiRetriever: DaiRetriever,
    override val coroutineContext: CoroutineContext,
    private val analyticsManager: AnalyticsManager
) : DaiManager, CoroutineScope {

    /**
     * Last response from the retriever, replaced on every poll and read only by fillPositions.
     */
    private var daiAds: MediaTailorTracking? = null

    @VisibleForTesting
    var nextHitTime = 0L
    private var trackingUrl: String? = null

    /**
     * Keyed by whole second of playback; value is the first beacon URL of the clickThrough event
     * covering that second.
     */
    private var daiPositions = HashMap<Int, String>()
    private var isPlayingDai = false
    private var clickThroughUrl: String? = null

    private val watchTime = WatchTime()
    private var currentJob: Job? = null

    override fun startPolling(trackingUrl: String?) {
        this.trackingUrl = trackingUrl
        startPollingWithDelay(trackingUrl, 0L)
    }

    override fun resumePolling() {
        // Waits only the time left until the previously scheduled hit, floored at zero: a hit due
        // 12 s from now gives a 12000 ms delay, and a hit already past polls at once.
        trackingUrl?.let { startPollingWithDelay(it, max(nextHitTime - System.currentTimeMillis(), 0L)) }
    }

    override fun stopPolling(cancelJob: Boolean) {
        currentJob?.cancel()
        if (cancelJob) {
            trackingUrl = null
            currentJob = null
            daiPositions.clear()
        }
    }

    override fun maybeShowClickThrough(currentPositionInSeconds: Int) {
        // Exact-second lookup, so any second outside every clickThrough window yields null and
        // hides the control.
        clickThroughUrl = daiPositions[currentPositionInSeconds]
        val isDaiShowing = clickThroughUrl != null
        uiManager.showClickthrough(isDaiShowing)

        trackingUrl?.let {
            // Analytics fire only when ad state changes, and only while a tracking URL is set.
            if (!isPlayingDai && isDaiShowing) {
                watchTime.reset()
                analyticsManager.onDaiStarted()
            } else if (isPlayingDai && !isDaiShowing) {
                analyticsManager.onDaiStopped(watchTime.valueInMs)
            }
        }

        // Assigned after the analytics check so that check compares against the previous state.
        isPlayingDai = isDaiShowing
        if (isDaiShowing) {
            watchTime.update(currentPositionInSeconds)
        }
    }

    override fun onClickThroughClick() {
        clickThroughUrl?.let {
            IntentUtil.openUrl(context, it)
        }
    }

    @VisibleForTesting
    fun startPollingWithDelay(trackingUrl: String?, delay: Long) {
        currentJob = launch {
            delay(delay)
            do {
                // Recorded before the poll so resumePolling can compute the remaining wait even if
                // the job is cancelled mid-poll.
                nextHitTime = nextHitTime()
                pollAdsClickThrough(trackingUrl)
                delay(REFRESH_PERIOD)
            } while (currentJob != null)
        }
    }

    @VisibleForTesting
    fun nextHitTime() = System.currentTimeMillis() + REFRESH_PERIOD

    @VisibleForTesting
    suspend fun pollAdsClickThrough(trackingUrl: String?) {
        trackingUrl?.let { ts ->
            daiAds = daiRetriever.pollDai(ts)
            fillPositions()
        }
    }

    private fun fillPositions() {
        // Cleared first so seconds from an older response never linger; a null or empty avails
        // list leaves the map empty.
        daiPositions.clear()
        val avails = daiAds?.avails
        if (avails.isNullOrEmpty()) {
            return
        }
        avails.forEach { avail ->
            avail.ads.forEach { ad ->
                ad.trackingEvents.forEach { event ->
                    if (event.eventType == "clickThrough") {
                        // Both bounds are rounded and the end is exclusive: start 10.4 with
                        // duration 5.3 covers 10 until 16, that is seconds 10 to 15. Where events
                        // overlap, the one processed later overwrites the URL.
                        event.startTimeInSeconds.roundToInt().until(
                            (event.startTimeInSeconds + event.durationInSeconds).roundToInt()
                        ).forEach { timeInSec ->
                            if (event.beaconUrls.isNotEmpty()) {
                                daiPositions[timeInSec] = event.beaconUrls[0]
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        private const val REFRESH_PERIOD = 20_000L
    }
}
