/*
 * Schedules FreeWheel midroll ad breaks. It asks for one temporal midroll slot per requested
 * midroll, keeps the midroll slots the ad context returns, then uses media position updates to
 * preload and play the first of them at break positions. Watch time reported through
 * onWatchTimeTick is checked against a capping threshold. That threshold comes from cappingStart
 * when slots are requested and from cappingMidroll after each resumeMainContent. A break is only
 * found once onPreloadMidrollCompleted has marked a preload done, and every outcome is reported
 * through Listener.
 */
package fr.telrobex.player.freewheel

import androidx.annotation.VisibleForTesting
import fr.telrobex.player.ads.NoMidrollCause
import fr.telrobex.player.manager.TickCounter
import fr.telrobex.player.webservice.model.gateway.Break
import fr.telrobex.player.webservice.model.gateway.Midroll
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.AdRequestConfiguration
import tv.freewheel.ad.request.config.TemporalSlotConfiguration

internal class MidrollManager(
    private var freeWheelConfig: FreeWheelConfig,
    private val listener: Listener,
    private var midroll: Midroll?
) {
    /**
     * Set to the break whose time the playback position reached in onMediaPositionUpdated.
     */
    internal var breakToConsumed: Break? = null

    /**
     * One-based index of breakToConsumed in midroll.breaks, matched by identity, or null when
     * there is no midroll.
     */
    internal var breakPosition: Int? = null
        private set

    /**
     * Incremented for every break reached, including breaks that were capped or had no ads.
     */
    internal var breakOrder = 0
        private set

    /**
     * While true, a due preload reports SERVICE_NOT_AVAILABLE instead of preloading. It is reset
     * only in the empty-ads branch.
     */
    internal var requestFailed = false

    private val freeWheelSlots = mutableListOf<ISlot>()
    private val watchTimeCounter: TickCounter = TickCounter()
    private var preloading = false
    private var totalDurationMidroll = 0.0
    /**
     * At -1, any watch time count passes the capping checks until calculateMidrollCapping first
     * runs.
     */
    private var requiredWatchTime = -1
    private var preloaded = false
    /**
     * Breaks still to handle. Position updates do nothing once it reaches zero.
     */
    private var remainingMidrollCut = 0
    private var firstCountdown: Boolean = true

    /**
     * For example, toRequest = 3 adds slots MIDROLL.value+0 to +2, each requiring cappingStart of
     * watch time, or 0 when capping is disabled.
     */
    fun addTemporalSlotsMidroll(fwAdRequestConfiguration: AdRequestConfiguration, fwConstants: IConstants?) {
        if (freeWheelConfig.isMidrollEnabled()) {
            calculateMidrollCapping(true)
            val remainingMidroll = midroll?.quantity?.toRequest ?: 0
            remainingMidrollCut = remainingMidroll
            for (positionMidroll in 0 until remainingMidroll) {
                fwAdRequestConfiguration.addSlotConfiguration(
                    TemporalSlotConfiguration(
                        FreeWheelEnumTypeSlot.MIDROLL.value + positionMidroll,
                        fwConstants?.ADUNIT_MIDROLL(),
                        requiredWatchTime
                    )
                )
            }
        }
    }

    /**
     * firstCapping selects cappingStart, used when slots are requested, or cappingMidroll, used
     * between midrolls. Missing values fall back to 0.
     */
    private fun calculateMidrollCapping(firstCapping: Boolean) {
        requiredWatchTime = if (freeWheelConfig.disableMidrollCapping) {
            0
        } else {
            if (firstCapping) {
                midroll?.cappingStart ?: 0
            } else {
                midroll?.cappingMidroll ?: 0
            }
        }
    }

    /**
     * Stops every kept slot and forgets them, so later breaks find no ads to play.
     */
    fun release() {
        totalDurationMidroll = 0.0
        freeWheelSlots.forEach { it.stop() }
        freeWheelSlots.clear()
    }

    /**
     * Restarts the watch time count, so the next midroll needs cappingMidroll of fresh watch time.
     */
    fun resumeMainContent() {
        watchTimeCounter.reset()
        calculateMidrollCapping(false)
        notifyMidrollUpdates()
    }

    fun onWatchTimeTick(tick: Int) {
        watchTimeCounter.increase(tick)
    }

    /**
     * The slot list is replaced only when the context returns a midroll list, and it stays empty
     * if midroll is disabled. The slot count is reported either way.
     */
    fun adManagerRequestComplete(fwContext: IAdContext?) {
        fwContext?.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL)
            ?.let {
                freeWheelSlots.clear()
                if (freeWheelConfig.isMidrollEnabled()) {
                    freeWheelSlots.addAll(it)
                }
            }
        notifyMidrollUpdates(true)
    }

    /**
     * Within one update, either a preload starts or a break is handled, never both. A break can
     * match only after preloading, because findBreak needs preloaded.
     */
    fun onMediaPositionUpdated(position: Int, inPiPMode: Boolean, speed: Float) {
        if (remainingMidrollCut != 0) {
            checkCountdown(position, inPiPMode, speed)
            if (canStartPreloadMidroll(position, inPiPMode, speed)) {
                preloading = true

                if (requestFailed) {
                    listener.onMidrollNotPlayed(NoMidrollCause.SERVICE_NOT_AVAILABLE)
                } else {
                    preloadNextMidroll(freeWheelSlots.firstOrNull())
                }
            } else {
                val hasBreak = findBreak(position)
                if (hasBreak != null) {
                    breakToConsumed = hasBreak
                    breakPosition = midroll?.breaks?.indexOfFirst { it === breakToConsumed }?.plus(1)
                    breakOrder++

                    if (watchTimeCounter.value >= requiredWatchTime) {
                        if (freeWheelSlots.isNotEmpty()) {
                            if (inPiPMode) {
                                listener.onMidrollNotPlayed(NoMidrollCause.DISABLED)
                            } else {
                                firstCountdown = true
                                listener.onPlayMidroll(totalDurationMidroll)
                                playNextMidroll()
                            }
                        } else {
                            // No ads are left, so the watch time restarts but the capping value is
                            // kept.
                            watchTimeCounter.reset()
                            listener.onMidrollNotPlayed(NoMidrollCause.EMPTY_ADS)
                            notifyMidrollUpdates()
                            requestFailed = false
                        }
                        remainingMidrollCut--
                    } else {
                        listener.onMidrollCapping()
                    }
                }
            }
        }
    }

    private fun checkCountdown(position: Int, inPiPMode: Boolean, speed: Float) {
        if (freeWheelSlots.isNotEmpty()) {
            getRemainingCountdown(position, inPiPMode, speed)
                ?.let {
                    listener.displayMidrollCountdown(firstCountdown, it)
                    if (firstCountdown) {
                        firstCountdown = false
                    }
                }
        }
    }

    /**
     * A preload with a duration of zero or less drops its slot. preloaded is still set, so break
     * matching can go ahead with the remaining slots.
     */
    fun onPreloadMidrollCompleted(slot: ISlot, duration: Double) {
        preloading = false
        preloaded = true

        if (duration > 0) {
            totalDurationMidroll = duration
        } else {
            freeWheelSlots.remove(slot)
        }
    }

    /**
     * Among unconsumed breaks whose first time is at or after position, picks one holding a time
     * whose integer part equals position. Example: break [300.5, 600.0] at position 300 matches,
     * since 300.5 >= 300 and toInt gives 300.
     */
    @VisibleForTesting
    internal fun findBreak(position: Int): Break? =
        if (preloaded) {
            midroll?.breaks
                ?.filter { it?.isConsumed == false && (it.firstOrNull() ?: -1F) >= position }
                ?.find { listBreak ->
                    // Consume immediate break (the one that the position crossed)
                    listBreak?.any { floatTimePosition ->
                        floatTimePosition.toInt() == position
                    } == true
                }
        } else {
            null
        }

    /**
     * Plays and removes the head slot, then clears preloaded so the next break needs a new
     * preload.
     */
    private fun playNextMidroll() {
        if (freeWheelSlots.isNotEmpty()) {
            freeWheelSlots.removeAt(0).play()
            preloaded = false
        } else {
            resumeMainContent()
        }
    }

    private fun preloadNextMidroll(nextSlot: ISlot?) {
        if (nextSlot != null) {
            listener.preloadAds(nextSlot)
        }
    }

    private fun notifyMidrollUpdates(firstRun: Boolean = false) {
        listener.onMidrollUpdates(
            watchTimeCounter.value,
            midroll?.quantity?.toRequest ?: -1,
            if (firstRun) freeWheelSlots.size else -1,
            requiredWatchTime
        )
    }

    /**
     * Used only by the countdown to test positions ahead of the current one.
     */
    private fun canStartMidroll(inPiPMode: Boolean, position: Int): Boolean {
        return !inPiPMode &&
            watchTimeCounter.value >= requiredWatchTime &&
            findBreak(position) != null
    }

    @VisibleForTesting
    internal fun canStartPreloadMidroll(position: Int, inPiPMode: Boolean, speed: Float): Boolean {
        // Scales the lead time by playback speed, for example speed 1.5 gives 180. A preload is
        // due when some break time T satisfies T - 180 <= position < T.
        val preLoadingDuration: Int = (PRELOADING_DURATION * speed).toInt()
        return !preloading &&
            !preloaded &&
            !inPiPMode &&
            watchTimeCounter.value >= (requiredWatchTime - preLoadingDuration) &&
            midroll?.breaks?.filter {
                it != null &&
                    !it.isConsumed &&
                    (it.firstOrNull() ?: -1F) >= position
            }
                ?.any { listBreak ->
                    listBreak?.any { floatTimePosition ->
                        val intTimePosition = floatTimePosition.toInt()
                        position < intTimePosition && intTimePosition - preLoadingDuration <= position
                    } == true
                } == true
    }

    @VisibleForTesting
    internal fun getRemainingCountdown(position: Int, inPiPMode: Boolean, speed: Float): Int? {
        var startTime: Int? = null
        (1..SHOW_COUNTDOWN_TIME).forEach {
            if (startTime == null) {
                if (canStartMidroll(inPiPMode, position + (it * speed).toInt())) {
                    startTime = it
                }
            }
        }

        return startTime
    }

    /**
     * Callbacks through which the manager reports midroll state.
     */
    interface Listener {
        /**
         * Listen to midroll updates
         */
        fun onMidrollUpdates(watchTimeValue: Int, midrollToRequest: Int, midrollReturned: Int, midrollCapping: Int)

        /**
         * Listen to preload Midroll ads
         */
        fun preloadAds(slot: ISlot)

        /**
         * Listen to Midroll while playing
         */
        fun onPlayMidroll(totalDurationMidroll: Double)

        /**
         * Listen to Midroll capping. Force user to watch more content before playing ads
         */
        fun onMidrollCapping()

        /**
         * Listen to when Midroll will not be played
         */
        fun onMidrollNotPlayed(noMidrollCause: NoMidrollCause)

        /**
         * Display Midroll countdown. Display countdown for the first break then every breaks
         */
        fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int)
    }

    /**
     * PRELOADING_DURATION and SHOW_COUNTDOWN_TIME are in the same units as the position values.
     */
    companion object {
        @VisibleForTesting
        internal const val PRELOADING_DURATION = 120
        private const val SHOW_COUNTDOWN_TIME = 5
    }
}
