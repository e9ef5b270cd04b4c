/*
 * Connects a FreeWheel ad context to the analytics ad adapter. On construction it collects
 * constant strings from the context's constants into an array and registers itself as a listener
 * for every non-null entry. The run callback maps each incoming event type to an inherited fire
 * call and records the current slot and ad instance, which the getters then read. Getters that
 * query the context go through callWithMainRetry, which runs the query on the calling thread and
 * repeats it on the main looper if it throws. Because the event handler and the overridden fire
 * methods update the shared ad counter, paused playhead and last quartile, getter results depend
 * on the order in which events arrive.
 */
package com.npaw.freewheel

import android.os.Looper
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log
import com.npaw.analytics.utils.Log as AnalyticsLog
import java.util.concurrent.Callable
import tv.freewheel.ad.AdInstance
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IAdInstance
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import tv.freewheel.ad.interfaces.ISlot

class FreewheelAdapter(player: IAdContext) : AdAdapter<IAdContext>(player), IEventListener {

    // region [ Private properties ]
    private var adInstanceCount: Int = 0
    /**
     * Set only when an ad-pause event arrives and cleared after the matching resume. While it is
     * set, getPlayhead starts from this value instead of reading the ad context.
     */
    private var lastPlayhead: Double? = null
    /**
     * Written by fireQuartile and cleared by reset when an ad starts. getPlayhead uses it to
     * choose the range a playhead must fall in.
     */
    private var lastQuartile: Int? = null
    /**
     * Taken from the INFO_KEY_ADINSTANCE entry of impression and pause-midroll events. It feeds
     * the duration, playhead, title, creative id and click URL.
     */
    private var iAdInstance: IAdInstance? = null
    /**
     * Looked up by custom id when a slot starts. Nothing shown clears it, so after a slot ends it
     * still points at that slot.
     */
    private var currentSlot: ISlot? = null

    // region [ FreeWheel specific init ]
    private var fwConstants = player.constants
    /**
     * Holds 116 entries only until initializeEventArray replaces it with a 123-entry array. This
     * declaration sits above the init block, so it is initialised before registerListeners runs.
     */
    private var events: Array<String?> = arrayOfNulls(116)

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so fwConstants and
     * events already exist when registration reads them.
     */
    init {
        registerListeners()
    }

    /**
     * Fills all indexes from 0 to 122 with event names and also with ad unit, capability,
     * parameter, info key and error constants. Every non-null entry is later registered as a
     * listener type. Each read is wrapped so that a constant whose access throws any Throwable,
     * linkage errors included, leaves that slot null instead of stopping the rest.
     */
    private fun initializeEventArray() {
        // A fresh array is needed because indexes run up to 122, which is beyond the 116-entry
        // initial array.
        events = arrayOfNulls(123)

        with(fwConstants) {
            try { events[0] = EVENT_REQUEST_INITIATED } catch (t: Throwable) { events[0] = null }
            try { events[1] = EVENT_REQUEST_COMPLETE } catch (t: Throwable) { events[1] = null }
            try { events[2] = EVENT_REQUEST_CONTENT_VIDEO_PAUSE } catch (t: Throwable) { events[2] = null }
            try { events[3] = EVENT_REQUEST_CONTENT_VIDEO_RESUME } catch (t: Throwable) { events[3] = null }
            try { events[4] = EVENT_SLOT_STARTED } catch (t: Throwable) { events[4] = null }
            try { events[5] = EVENT_SLOT_ENDED } catch (t: Throwable) { events[5] = null }
            try { events[6] = EVENT_SLOT_PRELOADED } catch (t: Throwable) { events[6] = null }
            try { events[7] = EVENT_USER_ACTION_NOTIFIED } catch (t: Throwable) { events[7] = null }
            try { events[8] = EVENT_ACTIVITY_STATE_CHANGED } catch (t: Throwable) { events[8] = null }
            try { events[9] = EVENT_EXTENSION_LOADED } catch (t: Throwable) { events[9] = null }
            try { events[10] = ADUNIT_PREROLL } catch (t: Throwable) { events[10] = null }
            try { events[11] = ADUNIT_MIDROLL } catch (t: Throwable) { events[11] = null }
            try { events[12] = ADUNIT_POSTROLL } catch (t: Throwable) { events[12] = null }
            try { events[13] = ADUNIT_OVERLAY } catch (t: Throwable) { events[13] = null }
            try { events[14] = ADUNIT_PAUSE_MIDROLL } catch (t: Throwable) { events[14] = null }
            try { events[15] = ADUNIT_UNKNOWN } catch (t: Throwable) { events[15] = null }
            try { events[16] = ADUNIT_STREAM_PREROLL } catch (t: Throwable) { events[16] = null }
            try { events[17] = ADUNIT_STREAM_POSTROLL } catch (t: Throwable) { events[17] = null }
            try { events[18] = CAPABILITY_SLOT_TEMPLATE } catch (t: Throwable) { events[18] = null }
            try { events[19] = CAPABILITY_ADUNIT_IN_MULTIPLE_SLOTS } catch (t: Throwable) { events[19] = null }
            try { events[20] = CAPABILITY_BYPASS_COMMERCIAL_RATIO_RESTRICTION } catch (t: Throwable) { events[20] = null }
            try { events[21] = CAPABILITY_CHECK_COMPANION } catch (t: Throwable) { events[21] = null }
            try { events[22] = CAPABILITY_CHECK_TARGETING } catch (t: Throwable) { events[22] = null }
            try { events[23] = CAPABILITY_SLOT_CALLBACK } catch (t: Throwable) { events[23] = null }
            try { events[24] = CAPABILITY_RECORD_VIDEO_VIEW } catch (t: Throwable) { events[24] = null }
            try { events[25] = CAPABILITY_RESET_EXCLUSIVITY } catch (t: Throwable) { events[25] = null }
            try { events[26] = CAPABILITY_SYNC_MULTI_REQUESTS } catch (t: Throwable) { events[26] = null }
            try { events[27] = CAPABILITY_REQUIRES_RENDERER_MANIFEST } catch (t: Throwable) { events[27] = null }
            try { events[28] = CAPABILITY_MULTIPLE_CREATIVE_RENDITIONS } catch (t: Throwable) { events[28] = null }
            try { events[29] = EVENT_SLOT_IMPRESSION } catch (t: Throwable) { events[29] = null }
            try { events[30] = EVENT_AD_PREINIT } catch (t: Throwable) { events[30] = null }
            try { events[31] = EVENT_AD_IMPRESSION } catch (t: Throwable) { events[31] = null }
            try { events[32] = EVENT_AD_IMPRESSION_END } catch (t: Throwable) { events[32] = null }
            try { events[33] = EVENT_AD_QUARTILE } catch (t: Throwable) { events[33] = null }
            try { events[34] = EVENT_AD_FIRST_QUARTILE } catch (t: Throwable) { events[34] = null }
            try { events[35] = EVENT_AD_MIDPOINT } catch (t: Throwable) { events[35] = null }
            try { events[36] = EVENT_AD_THIRD_QUARTILE } catch (t: Throwable) { events[36] = null }
            try { events[37] = EVENT_AD_COMPLETE } catch (t: Throwable) { events[37] = null }
            try { events[38] = EVENT_AD_CLICK } catch (t: Throwable) { events[38] = null }
            try { events[39] = EVENT_AD_MUTE } catch (t: Throwable) { events[39] = null }
            try { events[40] = EVENT_AD_UNMUTE } catch (t: Throwable) { events[40] = null }
            try { events[41] = EVENT_AD_COLLAPSE } catch (t: Throwable) { events[41] = null }
            try { events[42] = EVENT_AD_EXPAND } catch (t: Throwable) { events[42] = null }
            try { events[43] = EVENT_AD_PAUSE } catch (t: Throwable) { events[43] = null }
            try { events[44] = EVENT_AD_RESUME } catch (t: Throwable) { events[44] = null }
            try { events[45] = EVENT_AD_REWIND } catch (t: Throwable) { events[45] = null }
            try { events[46] = EVENT_AD_ACCEPT_INVITATION } catch (t: Throwable) { events[46] = null }
            try { events[47] = EVENT_AD_CLOSE } catch (t: Throwable) { events[47] = null }
            try { events[48] = EVENT_AD_SKIPPED_BY_USER } catch (t: Throwable) { events[48] = null }
            try { events[49] = EVENT_AD_MINIMIZE } catch (t: Throwable) { events[49] = null }
            try { events[50] = EVENT_AD_LOADED } catch (t: Throwable) { events[50] = null }
            try { events[51] = EVENT_AD_STARTED } catch (t: Throwable) { events[51] = null }
            try { events[52] = EVENT_AD_STOPPED } catch (t: Throwable) { events[52] = null }
            try { events[53] = EVENT_AD_BUFFERING_START } catch (t: Throwable) { events[53] = null }
            try { events[54] = EVENT_AD_BUFFERING_END } catch (t: Throwable) { events[54] = null }
            try { events[55] = EVENT_AD_MEASUREMENT } catch (t: Throwable) { events[55] = null }
            try { events[56] = EVENT_AD_VOLUME_CHANGED } catch (t: Throwable) { events[56] = null }
            try { events[57] = EVENT_ERROR } catch (t: Throwable) { events[57] = null }
            try { events[58] = EVENT_RESELLER_NO_AD } catch (t: Throwable) { events[58] = null }
            try { events[59] = EVENT_TYPE_CLICK_TRACKING } catch (t: Throwable) { events[59] = null }
            try { events[60] = EVENT_TYPE_IMPRESSION } catch (t: Throwable) { events[60] = null }
            try { events[61] = EVENT_TYPE_CLICK } catch (t: Throwable) { events[61] = null }
            try { events[62] = EVENT_TYPE_STANDARD } catch (t: Throwable) { events[62] = null }
            try { events[63] = PARAMETER_TRANSPARENT_BACKGROUND } catch (t: Throwable) { events[63] = null }
            try { events[64] = PARAMETER_NONTEMPORAL_SLOT_VISIBILITY_AUTO_TRACKING } catch (t: Throwable) { events[64] = null }
            try { events[65] = PARAMETER_VIDEO_AD_SCALING_MODE } catch (t: Throwable) { events[65] = null }
            try { events[66] = PARAMETER_VIDEO_AD_SCALING_MODE_NONE } catch (t: Throwable) { events[66] = null }
            try { events[67] = PARAMETER_VIDEO_AD_SCALING_MODE_ASPECT_FIT } catch (t: Throwable) { events[67] = null }
            try { events[68] = PARAMETER_VIDEO_AD_SCALING_MODE_ASPECT_FILL } catch (t: Throwable) { events[68] = null }
            try { events[69] = PARAMETER_VIDEO_AD_SCALING_MODE_FILL } catch (t: Throwable) { events[69] = null }
            try { events[70] = PARAMETER_CLICK_VIEW_WIDTH } catch (t: Throwable) { events[70] = null }
            try { events[71] = PARAMETER_CLICK_VIEW_HEIGHT } catch (t: Throwable) { events[71] = null }
            try { events[72] = PARAMETER_DISPLAY_AD_HTML_CONTENT_CLICK_PROCESSING } catch (t: Throwable) { events[72] = null }
            try { events[73] = PARAMETER_CLICK_DETECTION } catch (t: Throwable) { events[73] = null }
            try { events[74] = PARAMETER_DOUBLE_DECODE_VPAID_URL } catch (t: Throwable) { events[74] = null }
            try { events[75] = INFO_KEY_URL } catch (t: Throwable) { events[75] = null }
            try { events[76] = INFO_KEY_SLOT_CUSTOM_ID } catch (t: Throwable) { events[76] = null }
            try { events[77] = INFO_KEY_MESSAGE } catch (t: Throwable) { events[77] = null }
            try { events[78] = INFO_KEY_SUCCESS } catch (t: Throwable) { events[78] = null }
            try { events[79] = INFO_KEY_EXTRA_INFO } catch (t: Throwable) { events[79] = null }
            try { events[80] = INFO_KEY_REQUIRED_SDK_VERSION } catch (t: Throwable) { events[80] = null }
            try { events[81] = INFO_KEY_AD_ID } catch (t: Throwable) { events[81] = null }
            try { events[82] = INFO_KEY_CREATIVE_ID } catch (t: Throwable) { events[82] = null }
            try { events[83] = INFO_KEY_ADINSTANCE } catch (t: Throwable) { events[83] = null }
            try { events[84] = INFO_KEY_CONCRETE_EVENT_ID } catch (t: Throwable) { events[84] = null }
            try { events[85] = INFO_KEY_USER_TRIGGERED_ACTION } catch (t: Throwable) { events[85] = null }
            try { events[86] = INFO_KEY_ACTIVITY_STATE } catch (t: Throwable) { events[86] = null }
            try { events[87] = INFO_KEY_MODULE_TYPE } catch (t: Throwable) { events[87] = null }
            try { events[88] = INFO_KEY_MODULE_NAME } catch (t: Throwable) { events[88] = null }
            try { events[89] = INFO_KEY_VAST_ERROR_CODE } catch (t: Throwable) { events[89] = null }
            try { events[90] = INFO_KEY_ERROR_CODE } catch (t: Throwable) { events[90] = null }
            try { events[91] = INFO_KEY_ERROR_INFO } catch (t: Throwable) { events[91] = null }
            try { events[92] = INFO_KEY_VOLUME } catch (t: Throwable) { events[92] = null }
            try { events[93] = ERROR_IO } catch (t: Throwable) { events[93] = null }
            try { events[94] = ERROR_TIMEOUT } catch (t: Throwable) { events[94] = null }
            try { events[95] = ERROR_NULL_ASSET } catch (t: Throwable) { events[95] = null }
            try { events[96] = ERROR_ADINSTANCE_UNAVAILABLE } catch (t: Throwable) { events[96] = null }
            try { events[97] = ERROR_UNKNOWN } catch (t: Throwable) { events[97] = null }
            try { events[98] = ERROR_MISSING_PARAMETER } catch (t: Throwable) { events[98] = null }
            try { events[99] = ERROR_NO_AD_AVAILABLE } catch (t: Throwable) { events[99] = null }
            try { events[100] = ERROR_PARSE } catch (t: Throwable) { events[100] = null }
            try { events[101] = ERROR_INVALID_VALUE } catch (t: Throwable) { events[101] = null }
            try { events[102] = ERROR_NO_RENDERER } catch (t: Throwable) { events[102] = null }
            try { events[103] = ERROR_INVALID_SLOT } catch (t: Throwable) { events[103] = null }
            try { events[104] = ERROR_UNSUPPORTED_3P_FEATURE } catch (t: Throwable) { events[104] = null }
            try { events[105] = ERROR_RENDERER_INIT } catch (t: Throwable) { events[105] = null }
            try { events[106] = ERROR_3P_COMPONENT } catch (t: Throwable) { events[106] = null }
            try { events[107] = INFO_KEY_CUSTOM_EVENT_NAME } catch (t: Throwable) { events[107] = null }
            try { events[108] = INFO_KEY_SHOW_BROWSER } catch (t: Throwable) { events[108] = null }
            try { events[109] = PARAMETER_POSTAL_CODE } catch (t: Throwable) { events[109] = null }
            try { events[110] = PARAMETER_AREA_CODE } catch (t: Throwable) { events[110] = null }
            try { events[111] = PARAMETER_DATE_OF_BIRTH } catch (t: Throwable) { events[111] = null }
            try { events[112] = PARAMETER_GENDER } catch (t: Throwable) { events[112] = null }
            try { events[113] = PARAMETER_KEYWORDS } catch (t: Throwable) { events[113] = null }
            try { events[114] = PARAMETER_SEARCH_STRING } catch (t: Throwable) { events[114] = null }
            try { events[115] = PARAMETER_MARITAL } catch (t: Throwable) { events[115] = null }
            try { events[116] = PARAMETER_ETHNICITY } catch (t: Throwable) { events[116] = null }
            try { events[117] = PARAMETER_ORIENTATION } catch (t: Throwable) { events[117] = null }
            try { events[118] = PARAMETER_INCOME } catch (t: Throwable) { events[118] = null }
            try { events[119] = RENDERER_LOAD_TIMEOUT_VALUE } catch (t: Throwable) { events[119] = null }
            try { events[120] = PARAMETER_GOOGLE_ADVERTISING_ID } catch (t: Throwable) { events[120] = null }
            try { events[121] = IAB_SUBJECT_TO_GDPR } catch (t: Throwable) { events[121] = null }
            try { events[122] = IAB_CONSENT_STRING } catch (t: Throwable) { events[122] = null }
        }
    }
    // endregion

    private fun <T> callOnCurrentThread(block: () -> T?): T? = block()
    /**
     * Passes the block as a Callable to TaskUtil.runSyncIn with the main looper and returns that
     * call's result to the caller.
     */
    private fun <T> callOnMainThread(block: () -> T?): T? = TaskUtil.runSyncIn(Looper.getMainLooper(), Callable { block() })
    /**
     * Runs the block on the current thread first. If that throws, it runs the block a second time
     * on the main looper, and if that also throws, it logs both exceptions and returns null. Any
     * side effects in the block can therefore happen twice, and every caller must accept null.
     */
    private fun <T> callWithMainRetry(block: () -> T?): T? {
        return try {
            callOnCurrentThread(block)
        } catch (currentEx: Throwable) {
            try {
                callOnMainThread(block)
            } catch (mainEx: Throwable) {
                with(AnalyticsLog) {
                    Log.analytics.error("[freewheel] callWithMainRetry failed (current=$currentEx, main=$mainEx)")
                }
                null
            }
        }
    }

    /**
     * The message is whatever is stored under INFO_KEY_ERROR_INFO. When that key is absent,
     * toString on null passes the text "null" to fireError.
     */
    private fun errorHandling(errorCode: String, eventData: HashMap<String, Any>) {
        val message = eventData[fwConstants.INFO_KEY_ERROR_INFO]
        fireError(message.toString(), errorCode, null)
    }

    /**
     * Clears the per-ad playhead state so a new ad does not inherit the previous ad's paused
     * playhead or quartile range.
     */
    private fun reset() {
        lastPlayhead = null
        lastQuartile = null
    }

    /**
     * Returns null when there is no ad instance, no active creative rendition or no primary asset.
     * Otherwise it returns that asset's URL.
     */
    private fun getUrl(): String? =
        iAdInstance?.let { adInstance ->
            val renditionAsset = adInstance.activeCreativeRendition?.primaryCreativRenditionAsset
            renditionAsset?.url
        }

    // endregion

    // region [ Overriden methods ]
    override fun fireAdBreakStart(params: Map<String, String>?) {
        // Restarts the index into the current slot's ad list at the first ad. fireStop advances it
        // once per stopped ad.
        adInstanceCount = 0
        super.fireAdBreakStart(params)
    }

    override fun fireQuartile(quartile: Int?) {
        // Stored before the superclass call so that any playhead read during or after it uses the
        // new quartile's range.
        lastQuartile = quartile
        super.fireQuartile(quartile)
    }

    override fun fireStart(params: Map<String, String>?) {
        reset()
        super.fireStart(params)
    }

    override fun fireStop(params: MutableMap<String, String>?) {
        // A null params map is replaced by an empty one so that the playhead can still be
        // attached.
        val map = params ?: HashMap()
        (getPlayhead() as? Number)?.let {
            fun insertPlayhead() {
                map["adPlayhead"] = it.toDouble().toString()
            }
            if (!map.containsKey("adPlayhead")) insertPlayhead()
        }

        super.fireStop(map)
        // Incremented after the superclass call, so duration and playhead lookups made during the
        // stop still index the ad that is ending.
        adInstanceCount += 1
    }

    /**
     * Reads the creative id only when the instance is the concrete AdInstance class. Any other
     * case falls back to the inherited value.
     */
    override fun getAdCreativeId(): String? =
        (iAdInstance as? AdInstance)?.let { it.creative.creativeId.toString() } ?: super.getAdCreativeId()

    override fun getAdProvider(): String? = getPlayerName()

    override fun getAdapterVersion(): String {
        return "7.3.21"
    }

    override fun getBreaksTime(): List<Int?>? {
        // Converts each temporal slot's playhead time with toInt, which truncates toward zero, so
        // 30.9 becomes 30. A null player yields an empty list, while two failed attempts yield
        // null.
        return callWithMainRetry {
            player?.temporalSlots.orEmpty().map { slot -> slot.playheadTime.toInt() }
        }
    }

    override fun getDuration(): Double? {
        return callWithMainRetry {
            // Duration is chosen in this order: the ad at adInstanceCount in the current slot,
            // then the stored ad instance, then the slot's total. getOrNull covers the case where
            // the counter has reached the list size after the last ad's stop.
            val slotDuration = currentSlot?.adInstances?.getOrNull(adInstanceCount)?.duration
            when {
                slotDuration != null -> slotDuration
                iAdInstance != null -> iAdInstance?.duration
                currentSlot != null -> currentSlot?.totalDuration
                else -> null
            }
        }
    }

    override fun getGivenAds(): Int? {
        // Reads the current slot directly, without the main-thread retry. It returns null when no
        // slot has started.
        return currentSlot?.adInstances?.size
    }

    override fun getGivenBreaks(): Int? {
        // Counts the context's temporal slots, and returns null when the player is null or both
        // attempts throw.
        return callWithMainRetry {
            player?.temporalSlots?.size
        }
    }

    override fun getPlayerName(): String? = "FreeWheel"

    override fun getPlayerVersion(): String {
        // Always produces "FreeWheel-1.0".
        return getPlayerName() + "-" + "1.0"
    }

    override fun getPlayhead(): Double? {
        // Without a known playhead (or a zero one after join) the duration is used instead.
        // A playhead outside the range expected for the last reported quartile is discarded,
        // and the ad viewability delta time is used in its place.
        return callWithMainRetry {
            // The starting value is the paused playhead if one was captured. Otherwise it is the
            // stored instance's playhead, or, with no instance, that of the ad at adInstanceCount
            // in the slot. If that is also missing, the slot's own playhead is used.
            var playhead = lastPlayhead ?: run {
                with(iAdInstance) {
                    when (this) {
                        null -> currentSlot?.adInstances?.getOrNull(adInstanceCount)?.playheadTime
                        else -> playheadTime
                    } ?: currentSlot?.playheadTime
                }
                    ?.let { if (flags.isJoined.get() && it == 0.0) null else it }
                    ?: getDuration()
            }

            // Worked example with duration 20, which gives delta 5. Before any quartile the
            // playhead must lie in 0 to 10. After quartile 1 it must lie in 0 to 15, after
            // quartile 2 in 6 to 20, and after quartile 3 in 11 to 20. Any other quartile value
            // rejects it. So a playhead of 12 with no quartile is replaced. When the duration is
            // null, the playhead is kept unchecked.
            playhead = playhead?.let { playheadM ->
                val durationM = getDuration() ?: return@let playheadM
                val delta = durationM / 4
                when (lastQuartile) {
                    null -> playheadM.takeIf { it in 0.0..2 * delta }
                    1 -> playheadM.takeIf { it in 0.0..3 * delta }
                    2 -> playheadM.takeIf { it in (delta + 1)..durationM }
                    3 -> playheadM.takeIf { it in (2 * delta + 1)..durationM }
                    else -> null
                }
            } ?: adChronos.adViewability.getDeltaTime(false) / 1000.0

            playhead
        }
    }

    /**
     * Maps the slot's time position class onto the adapter's positions. Any other class, or having
     * no current slot, gives UNKNOWN.
     */
    override fun getPosition(): AdPosition? {
        currentSlot?.let { slot ->
            return when (slot.slotTimePositionClass) {
                IConstants.TimePositionClass.PREROLL -> AdPosition.PRE
                IConstants.TimePositionClass.POSTROLL -> AdPosition.POST
                IConstants.TimePositionClass.MIDROLL -> AdPosition.MID
                else -> AdPosition.UNKNOWN
            }
        }
        return AdPosition.UNKNOWN
    }

    /**
     * With no ad instance, the safe call yields null and toString turns it into the text "null",
     * not a null result.
     */
    override fun getTitle(): String? = iAdInstance?.adId.toString()

    /**
     * The superclass registration runs first, then the array is rebuilt from fwConstants. Calling
     * this again therefore re-reads every constant before adding listeners.
     */
    override fun registerListeners() {
        super.registerListeners()
        initializeEventArray()

        // Null slots are skipped, so only constants that were read successfully become listener
        // types.
        events.forEach { event ->
            event?.let { player?.addEventListener(it, this) }
        }
    }

    /**
     * Dispatches on the event type string. Types not matched below are logged and otherwise
     * ignored.
     */
    override fun run(iEvent: IEvent?) {
        iEvent?.let { event ->
            val eventType: String = event.type
            // The cast requires the event's data object to be a HashMap of String keys.
            val eventData: HashMap<String, Any> = event.data as HashMap<String, Any>
            with(AnalyticsLog) {
                Log.analytics.debug("Freewheel event: $eventType")
            }
            when (eventType) {
                fwConstants.EVENT_SLOT_STARTED -> {
                    // The slot's custom id is read from the event data and converted to a string
                    // before the lookup. A missing key becomes the text "null".
                    currentSlot = player?.getSlotByCustomId(eventData[fwConstants.INFO_KEY_SLOT_CUSTOM_ID].toString())
                    fireAdBreakStart()
                }
                fwConstants.EVENT_SLOT_ENDED -> {
                    fireAdBreakStop()
                }
                fwConstants.EVENT_AD_IMPRESSION -> {
                    // A hard cast, so the impression event must carry an ad instance under
                    // INFO_KEY_ADINSTANCE.
                    iAdInstance = eventData[fwConstants.INFO_KEY_ADINSTANCE] as IAdInstance
                    fireStart()
                    fireJoin()
                }
                fwConstants.EVENT_AD_PAUSE -> {
                    // The playhead is captured before the pause is fired. From then until resume,
                    // getPlayhead starts from this frozen value.
                    lastPlayhead = getPlayhead()
                    firePause()
                }
                // This ad unit constant is registered and matched as an event type. The stored
                // instance is replaced only when the event carries one, and the ad is then started
                // and joined as with an impression.
                fwConstants.ADUNIT_PAUSE_MIDROLL -> {
                    (eventData[fwConstants.INFO_KEY_ADINSTANCE] as? IAdInstance)
                        ?.let { iAdInstance = it }
                    fireStart()
                    fireJoin()
                }
                fwConstants.EVENT_AD_RESUME -> {
                    // Reports the playhead captured at pause as a string, which is "null" if none
                    // was captured. Clearing it afterwards lets getPlayhead read live values
                    // again.
                    val adPlayhead = hashMapOf("adPlayhead" to lastPlayhead.toString())
                    fireResume(adPlayhead)
                    lastPlayhead = null
                }
                fwConstants.EVENT_AD_CLICK ->{
                    fireClick(getUrl())
                }
                fwConstants.EVENT_AD_IMPRESSION_END -> {
                    fireStop()
                }
                fwConstants.EVENT_AD_BUFFERING_START -> {
                    fireBufferBegin()
                }
                fwConstants.EVENT_AD_BUFFERING_END -> {
                    fireBufferEnd()
                }
                fwConstants.EVENT_ERROR -> {
                    // Errors are forwarded only after the started flag is set. Earlier errors are
                    // dropped.
                    if (flags.isStarted.get()) {
                        errorHandling(eventData[fwConstants.INFO_KEY_ERROR_CODE].toString(), eventData)
                    }
                }
                // The quartile numbers 1 to 3 sent here are the keys that getPlayhead's range
                // check expects.
                fwConstants.EVENT_AD_FIRST_QUARTILE -> {
                    fireQuartile(1)
                }
                fwConstants.EVENT_AD_MIDPOINT -> {
                    fireQuartile(2)
                }
                fwConstants.EVENT_AD_THIRD_QUARTILE -> {
                    fireQuartile(3)
                }
                // Error constants are also registered as event types. These three are reported as
                // manifest errors rather than through fireError.
                fwConstants.ERROR_TIMEOUT -> {
                    fireManifest(ManifestError.NO_RESPONSE, "Timeout error")
                }
                fwConstants.ERROR_NO_AD_AVAILABLE -> {
                    fireManifest(ManifestError.EMPTY_RESPONSE, "No ad available")
                }
                fwConstants.ERROR_PARSE -> {
                    fireManifest(ManifestError.WRONG_RESPONSE, "Parse error")
                }
            }
        }
    }

    /**
     * Passes every array entry to removeEventListener, including null slots that were never
     * registered, and does so before the superclass cleanup.
     */
    override fun unregisterListeners() {
        events.forEach { event ->
            player?.removeEventListener(event, this)
        }
        super.unregisterListeners()
    }
    // endregion
}
