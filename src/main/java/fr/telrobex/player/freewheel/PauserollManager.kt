/*
 * Shows pause ads taken from an ad server's pause slots, one at a time, while playback is paused.
 * addTemporalSlotsPauseroll asks for the pause slot in the request, and adManagerRequestComplete
 * turns the returned slots into a queue of PauserollInfo and hands the first image URL out for
 * preloading. When the user pauses, maybeConsumeNextPauseroll checks the gating flags and starts a
 * one-second countdown on the main looper. When the countdown reaches the configured delay,
 * consumeNextPauseroll plays the head slot, reports it and removes it from the queue. Player
 * events (seeking, picture-in-picture, controller visibility, media state) stop or resume the
 * countdown through the shared flags.
 */
package fr.telrobex.player.freewheel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import fr.telrobex.player.ads.NoPauserollCause
import fr.telrobex.player.core.state.MediaState
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.TickCounter
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.Pauseroll
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.AdRequestConfiguration
import tv.freewheel.ad.request.config.TemporalSlotConfiguration

internal class PauserollManager(
    val context: Context,
    private var freeWheelConfig: FreeWheelConfig,
    private val pauseroll: Pauseroll,
    private val eventsManager: EventsManager,
    private val listener: Listener
) {

    companion object {
        private val LOG_TAG: String = PauserollManager::class.java.simpleName
    }

    // region Config
    private var counter = 0
    /**
     * Slot played most recently; stop() stops it and clears the reference.
     */
    private var currentSlot: ISlot? = null
    /**
     * Seconds to wait before display, taken from pauseroll.delay (null becomes 0) on each attempt
     * and reset to 0 after each consume.
     */
    private var delay = 0
    /**
     * Keeps countRunnable from being started twice, which would post two tick loops at once.
     */
    private var isCountStarted = false
    private var isCurrentImagePreloaded = false
    private var isInPictureInPicture = false
    private var isSeeking = false
    /**
     * Set only after canConsumePauseroll passed. Both maybeStartCounter and maybeStopCounter need
     * it to be true, so controller and seek events have no effect once a pauseroll has been
     * consumed.
     */
    private var isWillingToDisplayPauseroll = false
    /**
     * Number of entries in the last ad response; it is reported with ADS_USED when the queue has
     * run out.
     */
    private var receivedPauserollCount = 0
    /**
     * Set from outside when the ad request fails and cleared by the next completed request; it
     * makes a refused pause report SERVICE_NOT_AVAILABLE.
     */
    var requestFailed = false

    // endregion

    // region Variables
    private var pauserollList: ArrayList<PauserollInfo> = arrayListOf()
    /**
     * URL last handed out for preloading, compared against the next head so the same image is not
     * requested again.
     */
    private var currentImageUrl = ""
    /**
     * The first pauseroll after a response skips the capping check against realTimeCounter.
     */
    private var isFirstPauseroll = true
    private var mediaState = MediaState.STOPPED
    /**
     * Adds up the ticks from onRealTimeTick; it is reset on every consume, so capping counts from
     * the last display.
     */
    private val realTimeCounter = TickCounter()

    private val countHandler = Handler(Looper.getMainLooper())

    // Ticks every second until the delay is reached, then displays the next pauseroll
    private val countRunnable: Runnable = object : Runnable {
        override fun run() {
            // The next tick is posted before consuming so that maybeStopCounter inside
            // consumeNextPauseroll removes that pending post and ends the loop. For example, with
            // delay 5, the first run happens at once (counter 1) and the fifth run, four seconds
            // later, reaches 5 and consumes. While accessibility is enabled, the loop keeps
            // ticking without consuming.
            countHandler.postDelayed(this, 1_000L)

            Log.d(LOG_TAG, "Pauseroll displayed in ${delay - counter}s...")

            counter++

            if (counter >= delay && !AccessibilityUtils.isAccessibilityEnabled(context)) {
                consumeNextPauseroll(false)
            }
        }
    }

    // endregion

    // region Methods
    fun adManagerRequestComplete(
        fwContext: IAdContext?,
        onPauserollListReceived: (imageUrl: String) -> Unit
    ) {
        requestFailed = false
        // A null context or a null slot list leaves the previous queue and count as they were.
        fwContext?.getSlotsByTimePositionClass(IConstants.TimePositionClass.PAUSE_MIDROLL)
            ?.let { slotList ->
                pauserollList.clear()
                receivedPauserollCount = 0

                var noPauserollCause: NoPauserollCause?
                val pauserollInfoList = mutableListOf<PauserollInfo?>()
                var creativeRenditionAssetUrl: String?
                var clickThrough: String?
                var trackingUrl: String?

                for (tempSlot in slotList) {
                    // Slots without any ad instance are skipped and add no entry.
                    tempSlot.adInstances.firstOrNull()?.let { adInstance ->
                        creativeRenditionAssetUrl =
                            adInstance.allCreativeRenditions?.firstOrNull()?.primaryCreativRenditionAsset?.url
                        clickThrough =
                            adInstance.getEventCallbackURLs("defaultClick", "CLICK")?.firstOrNull()
                        trackingUrl =
                            adInstance.getEventCallbackURLs("defaultImpression", "IMPRESSION")
                                ?.firstOrNull()
                        // The entry is marked ADS_ERROR when the asset URL or tracking URL is
                        // missing, or the click URL is missing on a non-TV device. It is still
                        // queued, so maybeConsumeNextPauseroll reports and discards it.
                        noPauserollCause =
                            if (creativeRenditionAssetUrl.isNullOrEmpty() || (clickThrough.isNullOrEmpty() && !DeviceUtil.isTVDevice(
                                    context
                                )) || trackingUrl.isNullOrEmpty()
                            ) NoPauserollCause.ADS_ERROR else null
                        Log.d(
                            LOG_TAG,
                            "pauserollInfoList : imageUrl $creativeRenditionAssetUrl / clickThroughUrl $clickThrough / trackingUrl $trackingUrl"
                        )
                        pauserollInfoList.add(
                            PauserollInfo(
                                imageUrl = creativeRenditionAssetUrl.orEmpty(),
                                clickThroughUrl = clickThrough.orEmpty(),
                                trackingUrl = trackingUrl.orEmpty(),
                                pauserollCause = noPauserollCause,
                                tempSlot
                            )
                        )
                    }
                }

                // Reaching here means a new response, so the preload flag is cleared and
                // consumption waits for onPauserollImageLoadingSuccess on the new first image.
                if (pauserollInfoList.isNotEmpty()) {
                    receivedPauserollCount = pauserollInfoList.count()
                    pauserollList.addAll(pauserollInfoList.filterNotNull())
                    isFirstPauseroll = true
                    isCurrentImagePreloaded = false
                    currentImageUrl = pauserollList.first().imageUrl

                    onPauserollListReceived.invoke(pauserollList.first().imageUrl)
                }
            }
    }

    fun addTemporalSlotsPauseroll(
        fwAdRequestConfiguration: AdRequestConfiguration,
        fwConstants: IConstants?
    ) {
        // The pause slot is added to the request only when the config enables pauserolls.
        if (freeWheelConfig.isPauserollEnabled()) {
            fwAdRequestConfiguration.addSlotConfiguration(
                TemporalSlotConfiguration(
                    FreeWheelEnumTypeSlot.PAUSEROLL.value,
                    fwConstants?.ADUNIT_PAUSE_MIDROLL(),
                    -1.0
                )
            )
        }
    }

    @VisibleForTesting
    fun bypassCounter() {
        // Making counter equal delay lets the next tick consume at once; this does nothing when no
        // countdown is running.
        if (isCountStarted) {
            Log.d(LOG_TAG, "Bypass Pauseroll counter")
            counter = delay
        }
    }

    @VisibleForTesting
    fun consumeNextPauseroll(hasError: Boolean) {
        Log.d(LOG_TAG, "Consuming next pauseroll")

        isFirstPauseroll = false
        delay = 0

        // Must run before isWillingToDisplayPauseroll is cleared below, because maybeStopCounter
        // does nothing once that flag is false.
        maybeStopCounter()
        realTimeCounter.reset()

        if (pauserollList.isNotEmpty()) {
            val currentPauseroll = pauserollList.first()
            Log.d(LOG_TAG, "play currentSlot")
            currentSlot = currentPauseroll.slot
            currentSlot?.play()

            if (!hasError) {
                eventsManager.onPauserollStarted(currentPauseroll.trackingUrl)
                listener.onPauserollConsumed(
                    currentPauseroll.clickThroughUrl,
                    currentPauseroll.trackingUrl
                )
            } else if (currentPauseroll.pauserollCause == NoPauserollCause.ADS_ERROR) {
                stop()
            }

            pauserollList.removeAt(0)
        }

        isWillingToDisplayPauseroll = false
    }

    @VisibleForTesting
    fun maybeConsumeNextPauseroll() {
        // When the checks fail, a reason is reported. Capping, seeking, picture-in-picture and
        // accessibility refusals fall through handleUnableToConsumePauseroll silently.
        if (!canConsumePauseroll()) {
            handleUnableToConsumePauseroll()
            Log.d(LOG_TAG, "Cannot consume next pauseroll - realTime = ${realTimeCounter.value}")
            return
        }

        isWillingToDisplayPauseroll = true
        delay = pauseroll.delay ?: 0

        // A head entry that has a cause skips the countdown. It is reported and consumed with an
        // error, and the next entry waits for the next pause.
        if (pauserollList.firstOrNull()?.pauserollCause != null) {
            onPauserollNotPlayed(NoPauserollCause.ADS_ERROR)
            consumeNextPauseroll(true)
        } else {
            maybeStartCounter()
        }
    }

    @VisibleForTesting
    fun maybeStartCounter() {
        Log.d(LOG_TAG, "maybeStartCounter $isWillingToDisplayPauseroll")
        if (!isCountStarted && isWillingToDisplayPauseroll) {
            Log.d(LOG_TAG, "Starting to count")
            isCountStarted = true
            // The first tick runs right away on the calling thread; later ticks come from
            // countHandler.
            countRunnable.run()
        }
    }

    @VisibleForTesting
    fun maybeStopCounter() {
        Log.d(LOG_TAG, "maybeStopCounter $isWillingToDisplayPauseroll")
        if (isCountStarted && isWillingToDisplayPauseroll) {
            Log.d(LOG_TAG, "Counting stopped")

            countHandler.removeCallbacks(countRunnable)
            isCountStarted = false
            // Resetting counter means a resumed countdown starts again from the full delay.
            counter = 0
        }
    }

    fun onActivityPaused() {
        bypassCounter()
    }

    fun onControllerDisplayed() {
        maybeStartCounter()
    }

    fun onControllerHidden() {
        maybeStopCounter()
    }

    fun onHidePauseroll() {
        Log.d(LOG_TAG, "onHidePauseroll")
        stop()
    }

    fun onMediaStateChanged(mediaState: MediaState) {
        this.mediaState = mediaState

        // Leaving PAUSED stops the countdown, but the flag that allows it stays set, so displaying
        // the controller can start it again.
        if (mediaState != MediaState.PAUSED) {
            maybeStopCounter()
        }
    }

    fun onPauseByUser() {
        maybeConsumeNextPauseroll()
    }

    fun onPauserollHidden() {
        Log.d(LOG_TAG, "onPauserollHidden")
        eventsManager.onPauserollFinished()

        // Both branches end in the right-hand let. On an empty queue firstOrNull yields null, so
        // nothing is preloaded.
        pauserollList.takeIf { it.isEmpty() }
            ?.run {
                null
            } ?: pauserollList.let {
            it.firstOrNull()?.imageUrl
                ?.takeIf { imageUrl -> imageUrl != currentImageUrl }
                ?.let { imageUrl ->
                    isCurrentImagePreloaded = false
                    currentImageUrl = imageUrl
                    listener.preloadPauserollImage(imageUrl)
                }
        }
    }

    /**
     * Drops the entry whose image failed and preloads the next one if its URL differs from the
     * current one.
     */
    fun onPauserollImageLoadingError() {
        Log.d(LOG_TAG, "onPauserollImageLoadingError")
        onPauserollNotPlayed(NoPauserollCause.ADS_ERROR)

        pauserollList.takeIf { it.isNotEmpty() }
            ?.let {
                it.removeAt(0)
                it.firstOrNull()?.imageUrl
                    ?.takeIf { imageUrl -> imageUrl != currentImageUrl }
                    ?.let { imageUrl ->
                        isCurrentImagePreloaded = false
                        currentImageUrl = imageUrl
                        listener.preloadPauserollImage(imageUrl)
                    }
            }
    }

    fun onPauserollImageLoadingSuccess() {
        Log.d(LOG_TAG, "onPauserollImageLoadingSuccess")
        isCurrentImagePreloaded = true
    }

    fun onPauserollNotPlayed(noPauserollCause: NoPauserollCause, receivedPauserollCount: Int = 0) {
        eventsManager.onPauserollNotPlayed(noPauserollCause, receivedPauserollCount)
    }

    fun onPictureInPictureModeChanged(inPiPMode: Boolean) {
        isInPictureInPicture = inPiPMode
        if (inPiPMode) maybeStopCounter()
    }

    /**
     * Tick units come from the caller and are compared directly with pauseroll.cappingPauseroll
     * (null becomes 0).
     */
    fun onRealTimeTick(tick: Int) {
        realTimeCounter.increase(tick)
    }

    fun onStartSeeking() {
        isSeeking = true
        maybeStopCounter()
    }

    fun onStopSeeking() {
        isSeeking = false
        // After a seek, a new attempt is made only if the player is still paused.
        if (mediaState == MediaState.PAUSED) maybeConsumeNextPauseroll()
    }

    // endregion

    // region Private methods
    private fun canConsumePauseroll() = pauserollList.isNotEmpty()
            && freeWheelConfig.isPauserollEnabled()
            && !AccessibilityUtils.isAccessibilityEnabled(context)
            && !isInPictureInPicture
            && (isFirstPauseroll || realTimeCounter.value >= pauseroll.cappingPauseroll ?: 0)
            && isCurrentImagePreloaded
            && !isSeeking

    /**
     * Only the first matching case is reported. For example, an empty queue after a response of 3
     * entries reports ADS_USED with 3, and an empty queue with no entries received reports
     * EMPTY_ADS. A refusal caused only by capping reports nothing. For example, with
     * cappingPauseroll 30 and realTimeCounter at 12, a non-first pauseroll is refused silently.
     */
    private fun handleUnableToConsumePauseroll() {
        when {
            requestFailed -> onPauserollNotPlayed(NoPauserollCause.SERVICE_NOT_AVAILABLE)
            pauserollList.isEmpty() && receivedPauserollCount != 0 -> onPauserollNotPlayed(
                noPauserollCause = NoPauserollCause.ADS_USED,
                receivedPauserollCount = receivedPauserollCount
            )
            pauserollList.isEmpty() -> onPauserollNotPlayed(NoPauserollCause.EMPTY_ADS)
            !isCurrentImagePreloaded -> onPauserollNotPlayed(NoPauserollCause.ADS_NOT_CHARGED)
        }
    }

    /**
     * Safe to call repeatedly; after the first call currentSlot is null and nothing happens.
     */
    private fun stop() {
        Log.d(LOG_TAG, "stop currentSlot")
        currentSlot?.stop()
        currentSlot = null
    }

    // endregion

    // region Inner and Anonymous Classes
    data class PauserollInfo(
        val imageUrl: String,
        val clickThroughUrl: String,
        val trackingUrl: String,
        val pauserollCause: NoPauserollCause?,
        val slot: ISlot
    )

    /**
     * preloadPauserollImage expects the implementer to report back through
     * onPauserollImageLoadingSuccess or onPauserollImageLoadingError. onPauserollConsumed is
     * called only for pauserolls displayed without error.
     */
    interface Listener {
        fun onPauserollConsumed(clickThroughUrl: String, trackingUrl: String)
        fun preloadPauserollImage(imageUrl: String)
    }

    // endregion
}
