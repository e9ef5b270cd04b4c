/*
 * Polls ad tracking data from a tracking URL and maps each playback second covered by a
 * click-through event to its first beacon URL. startPolling stores the URL and schedules a first
 * poll after 3 s. Each poll replaces the ad data, rebuilds the map and reschedules itself 20 s
 * later, recording nextHitTime so resumePolling waits only the remaining time.
 * maybeShowClickThrough, called with the playback second, toggles the click-through UI and reports
 * ad start and stop. onRealTimeTick counts ticks only during an ad.
 */
package fr.telrobex.player.dai

import android.content.Context
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.manager.DaiManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.TickCounter
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.util.IntentUtil
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorTracking
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DaiManagerImpl(
    private val context: Context,
    private val uiManager: UiManager,
    private val daiRetriever: DaiRetriever,
    override val coroutineContext: CoroutineContext,
    private val eventsManager: EventsManager,
) : DaiManager, CoroutineScope {

    private val realTimeCounter = TickCounter()

    // Playback second -> click-through URL of the ad shown at that second
    private var daiPositions = HashMap<Int, String?>()
    private var clickThroughUrl: String? = null
    private var daiAds: MediaTailorTracking? = null
    private var currentJob: Job? = null
    private var trackingUrl: String? = null
    /**
     * Wall-clock millis when the next poll is due; stays 0 until a poll completes.
     */
    internal var nextHitTime = 0L
    private var isPlayingDai = false

    private fun fillPositions() {
        // Rebuilt from scratch each poll; null or empty avails leave the map empty.
        daiPositions.clear()
        daiAds?.avails
            ?.takeIf { it.isNotEmpty() }
            ?.flatMap { it -> it.ads }
            ?.forEach {
                it.trackingEvents.forEach {
                    if (it.eventType == "clickThrough") {
                        // Covers seconds from the rounded start up to, but excluding, the rounded
                        // end: start 10.4 and duration 5.3 give 10..<16, so seconds 10 to 15.
                        val startTime = it.startTimeInSeconds.roundToInt()
                        val durationTime = (it.startTimeInSeconds + it.durationInSeconds).roundToInt()
                        for (t in startTime..<durationTime) {
                            // Only the first beacon URL is kept, and a later event overwrites an
                            // earlier one at the same second.
                            if (it.beaconUrls.isNotEmpty()) daiPositions[t] = it.beaconUrls[0]
                        }
                    }
                }
            }
    }

    internal fun nextHitTime(): Long {
        return System.currentTimeMillis() + 20_000
    }

    internal suspend fun pollAdsClickThrough(trackingUrl: String) {
        daiAds = daiRetriever.pollDai(trackingUrl)
        fillPositions()
    }

    internal fun startPollingWithDelay(trackingUrl: String, delayMillis: Long) {
        // The job is stored in currentJob and replaced by each rescheduled run, so stopPolling
        // cancels whichever poll is pending.
        currentJob = launch {
            delay(delayMillis)
            pollAdsClickThrough(trackingUrl)
            // Set after the poll returns, matching the 20 s delay passed on the next line.
            nextHitTime = nextHitTime()
            startPollingWithDelay(trackingUrl, 20_000)
        }
    }

    override fun maybeShowClickThrough(positionSecond: Int) {
        // Exact-second lookup; an unmapped second yields null, which hides the click-through.
        clickThroughUrl = daiPositions[positionSecond]
        val showAd = clickThroughUrl != null
        uiManager.showClickThrough(showAd)
        // Events fire only while a tracking URL is set: entering an ad resets the counter and
        // reports start, leaving it reports the elapsed milliseconds.
        if (trackingUrl != null) {
            if (!isPlayingDai && showAd) {
                realTimeCounter.reset()
                eventsManager.onDaiStarted()
            } else if (isPlayingDai && !showAd) {
                eventsManager.onDaiStopped(realTimeCounter.valueInMs)
            }
        }
        // Updated even without a tracking URL, so the next transition is judged against it.
        isPlayingDai = showAd
    }

    override fun onClickThroughClick() {
        clickThroughUrl?.let {
            IntentUtil.openUrl(context, it)
        }
    }

    override fun onRealTimeTick(tick: Int) {
        if (isPlayingDai) realTimeCounter.increase(tick)
    }

    override fun resumePolling() {
        trackingUrl?.let {
            // If the due time is 15 s ahead it waits 15 s; if it has passed, or is still 0, it
            // polls at once.
            startPollingWithDelay(it, max(nextHitTime - System.currentTimeMillis(), 0L))
        }
    }

    override fun startPolling(trackingUrl: String?) {
        this.trackingUrl = trackingUrl
        trackingUrl?.let { startPollingWithDelay(it, 3_000) }
    }

    override fun stopPolling(reset: Boolean) {
        // Without reset the URL and nextHitTime survive, so resumePolling can continue the
        // schedule.
        currentJob?.cancel()
        if (reset) {
            trackingUrl = null
            currentJob = null
            daiPositions.clear()
        }
    }

    companion object
}
