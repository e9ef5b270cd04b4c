/*
 * Runs FreeWheel ads for a video player, from building the ad request to handing the screen back
 * to the content player. initAds creates the FreeWheel ad manager and context, wires SDK events to
 * private handlers, and creates a MidrollManager and a PauserollManager when the config and Pub
 * allow them. onAdsRetrieved fills the site-section and asset ids that requestAds then puts into a
 * single AdRequestConfiguration, together with slots, key-values and live settings. Preroll starts
 * only once both the request has completed and launchPreroll has been called, in either order, and
 * queued preroll slots then play one after another. SDK events update shared state (current slot,
 * ad instance, total duration, impression flags) that feeds the listener callbacks and a countdown
 * reposted every second on the root view.
 */
package fr.telrobex.player.freewheel

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.npaw.freewheel.FreewheelAdapter
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.ads.AdsPlayer
import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.ads.NoMidrollCause
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.ActivityState
import fr.telrobex.player.core.state.MediaState
import fr.telrobex.player.core.video.NoPrerollCause
import fr.telrobex.player.manager.AudioFocusManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.TextUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.Pub
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import tv.freewheel.ad.AdInstance
import tv.freewheel.ad.AdManager
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IAdManager
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.AdRequestConfiguration
import tv.freewheel.ad.request.config.KeyValueConfiguration
import tv.freewheel.ad.request.config.SiteSectionConfiguration
import tv.freewheel.ad.request.config.TemporalSlotConfiguration
import tv.freewheel.ad.request.config.VideoAssetConfiguration
import tv.freewheel.ad.request.config.utils.Size
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.utils.Logger

/**
 * Both factories default to the FreeWheel SDK (AdManager.getInstance and a FreewheelAdapter on the
 * context), but can be replaced through the constructor so other IAdManager and adapter instances
 * are used.
 */
class FreeWheelPlayer(
    private val adManagerFactory: (Context?) -> IAdManager = { context -> AdManager.getInstance(context) },
    private val adAdapterFactory: (IAdContext) -> FreewheelAdapter = { adContext -> FreewheelAdapter(adContext) }
) : AdsPlayer, MidrollManager.Listener, PauserollManager.Listener {

    // Ids used by requestAds; they stay empty until onAdsRetrieved runs, where a non-empty csid or
    // caid from freeWheelConfig takes precedence over the values passed in.
    private var fwCaid = ""
    private var fwCsid = ""
    private var fwAfid = ""
    private var fwSfid = ""
    // Created in init and then extended by requestAds and the midroll and pauseroll managers;
    // reading it before initAds throws UninitializedPropertyAccessException.
    lateinit var fwAdRequestConfiguration: AdRequestConfiguration
    // Held weakly so the player does not keep the Activity alive; get() may return null, in which
    // case the ad manager factory receives a null context.
    private lateinit var weakActivity: WeakReference<Activity>
    private lateinit var ftvPlayerAttrs: FtvPlayerAttrs
    private lateinit var pub: Pub
    private lateinit var freeWheelConfig: FreeWheelConfig
    private lateinit var ftvVideo: FtvMedia.FtvVideo

    private var rootFrameLayout: FrameLayout? = null
    // Number of ad instances in the slot at the first impression of a break; reported in
    // onMediaStopped and reset to null at the end of a break.
    private var estimatedAdNumber: Int? = null
    private lateinit var requestCompletedListener: IEventListener
    private lateinit var errorListener: IEventListener
    private lateinit var slotStartedListener: IEventListener
    private lateinit var adImpressionListener: IEventListener
    private lateinit var slotPausedListener: IEventListener
    private lateinit var slotEndedListener: IEventListener
    private lateinit var adResumeListener: IEventListener
    // Nullable because preloadAds creates a new listener for each call, capturing the slot being
    // preloaded.
    private var slotPreloadedListener: IEventListener? = null
    private lateinit var bufferStartListener: IEventListener
    private lateinit var bufferEndListener: IEventListener
    private lateinit var adCompletedListener: IEventListener
    private var fwConstants: IConstants? = null
    private var freeWheelConsent: FreeWheelConsent? = null
    private var fwContext: IAdContext? = null
    private var audioFocusManager: AudioFocusManager? = null
    private var listener: AdsPlayer.Listener? = null
    private var eventsManager: EventsManager? = null
    // Non-null from slot start to slot end; isPlaying() is derived only from it.
    private var currentTemporalSlot: ISlot? = null
    private var countdownRunnable: Runnable? = null
    // Set only by a manual pause and cleared by play() and by slot end; onResume uses it to decide
    // whether ads resume on their own.
    private var isPausedByUser: Boolean = false
    private var adInstance: AdInstance? = null
    // Together with adRequestCompleted and maybePlayPrerollCalled, this gates preroll start:
    // maybePlayPreroll runs only when launchPreroll has been called and the request has completed,
    // and only once.
    private var canStartPreroll: Boolean = false
    private var maybePlayPrerollCalled : Boolean = false
    private var adRequestCompleted: Boolean = false
    // Queue of preroll slots returned by the request; playNextPreroll removes the head to play it
    // and preloads the new head.
    private val fwPrerollSlots = mutableListOf<ISlot>()
    // Duration in seconds of the current ad break, used by the countdown; reset to 0.0 when a
    // preroll sequence or midroll ends.
    private var totalDuration: Double = 0.0

    // Counts completed ads in the current break; reset on the first impression of each break.
    private var adsInSlotNumber: Int = 0
    private var adsImpression: Boolean = false
    // True until the first impression of a break; preloadAds sets it back so the next midroll's
    // impression is treated as the start of a break.
    private var firstRun = true
    // Default asset duration of 1800 seconds, used in the request when onAdsRetrieved never
    // receives a non-null duration.
    private var videoDuration: Int = 30 * 60
    private var midrollManager: MidrollManager? = null
    private var pauserollManager: PauserollManager? = null

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun initAds(
        attrs: FtvPlayerAttrs,
        ftvPlayerSession: FtvPlayerSession,
        playerRoot: FrameLayout,
        listener: AdsPlayer.Listener,
        eventsManager: EventsManager,
        audioFocusManager: AudioFocusManager,
        pub: Pub
    ) {
        // The lateinit fields set here are needed by every later call, so initAds must run before
        // any other method.
        this.ftvPlayerAttrs = attrs
        this.pub = pub

        weakActivity = WeakReference(ContextUtil.getActivity(playerRoot.context))
        this.rootFrameLayout = playerRoot
        this.listener = listener

        // When the media has no ads config, a default AdsConfig() is used.
        val adsConfig = ftvPlayerSession.media.adsConfig ?: AdsConfig()
        freeWheelConfig = FreeWheelConfig(adsConfig, pub)
        val chapters = ftvPlayerSession.media.infoOeuvre?.markers?.pub?.midroll
        // A midroll manager exists only when midroll is enabled; a pauseroll manager additionally
        // requires pub.pauseroll to be non-null.
        if(freeWheelConfig.isMidrollEnabled()){
            val midroll = pub.midroll
            midrollManager = MidrollManager(freeWheelConfig, this, midroll)
        }

        val pauseroll = pub.pauseroll
        if (freeWheelConfig.isPauserollEnabled() && pauseroll != null) {
            pauserollManager = PauserollManager(
                playerRoot.context.applicationContext,
                freeWheelConfig,
                pauseroll,
                eventsManager,
                this
            )
        }

        // This cast throws ClassCastException if the session media is not an FtvVideo.
        ftvVideo = ftvPlayerSession.media as FtvMedia.FtvVideo
        freeWheelConsent = ftvPlayerSession.consent.freeWheelConsent
        this.eventsManager = eventsManager
        this.audioFocusManager = audioFocusManager
        // Focus gain goes through play(), which resumes an active slot or otherwise releases
        // control; focus loss pauses without marking a user pause, so onResume can still resume
        // the ad.
        audioFocusManager.listener = (object : AudioFocusManager.Listener {
            override fun isPlaying(): Boolean {
                return this@FreeWheelPlayer.isPlaying()
            }
            override fun onFocusAcquired() {
                play()
            }

            override fun onFocusLost() {
                pause(false)
            }
        })
        // reinitCountdownRunnable runs after rootFrameLayout is set above, because the countdown
        // is posted on that view.
        init(freeWheelConfig)
        reinitCountdownRunnable()
    }

    private fun init(config: FreeWheelConfig): FreeWheelPlayer {
        // The SDK log level depends on FtvPlayerConfiguration.logEnabled.
        Logger.setLogLevel(
            if (FtvPlayerConfiguration.logEnabled) {
                2
            } else {
                8
            }
        )
        val manager = adManagerFactory(weakActivity.get()?.applicationContext)
            .apply { setNetwork(config.fwNetworkId) }
        fwContext = manager.newContext()
            ?.apply { setActivity(weakActivity.get()) }
        fwConstants = fwContext?.constants
        // The listener receives an adapter only when newContext returned a context.
        fwContext?.let { context -> listener?.onAdapterReady(adAdapterFactory(context)) }
        // The listeners must be built before register(), which reads the lateinit listener fields.
        initListeners()
        fwAdRequestConfiguration = AdRequestConfiguration(
            config.fwAdsURL,
            config.fwProfile,
            Size(-1, -1)
        )
        // The player root view serves as the surface on which FreeWheel renders ads.
        fwContext?.registerVideoDisplayBase(rootFrameLayout)
        if (isOmSdkEnabled()) {
            fwContext?.loadExtension("tv.freewheel.extension.openmeasurement.OpenMeasurementExtension")
        }
        // SDK click detection is turned off globally; clicks are instead forwarded to the current
        // ad by onAdsClicked.
        fwContext?.setParameter(
            fwConstants?.PARAMETER_CLICK_DETECTION(),
            "false",
            IConstants.ParameterLevel.GLOBAL
        )
        register()
        return this
    }

    private fun isOmSdkEnabled(): Boolean {
        return false
    }

    // Each listener only forwards to its handler; requestCompletedListener is registered by
    // requestAds rather than by register(), and the slot-preloaded listener is created in
    // preloadAds.
    private fun initListeners() {
        errorListener = IEventListener { event: IEvent? -> onErrorEvent(event) }
        requestCompletedListener =
            IEventListener { event: IEvent? -> onRequestCompletedEvent(event) }
        slotStartedListener = IEventListener { event: IEvent? -> onSlotStartedEvent(event) }
        slotPausedListener = IEventListener { event: IEvent? -> onSlotPausedEvent(event) }
        slotEndedListener = IEventListener { event: IEvent? -> onSlotEndedEvent(event) }
        adImpressionListener = IEventListener { event: IEvent? -> onAdImpressionEvent(event) }
        adResumeListener = IEventListener { event: IEvent? -> onAdResumeEvent(event) }
        bufferStartListener = IEventListener { event: IEvent? -> onBufferStartEvent(event) }
        bufferEndListener = IEventListener { event: IEvent? -> onBufferEndEvent(event) }
        adCompletedListener = IEventListener { event: IEvent? -> onAdCompletedEvent(event) }
    }

    // Adds nine listeners but not request-complete or slot-preloaded; it is called again from
    // onResume and startMidroll to restore listeners removed by unregister.
    private fun register() {
        fwContext?.let {
            it.addEventListener(fwConstants?.EVENT_ERROR(), errorListener)
            it.addEventListener(fwConstants?.EVENT_SLOT_STARTED(), slotStartedListener)
            it.addEventListener(fwConstants?.EVENT_SLOT_ENDED(), slotEndedListener)
            it.addEventListener(fwConstants?.EVENT_AD_IMPRESSION(), adImpressionListener)
            it.addEventListener(fwConstants?.EVENT_AD_PAUSE(), slotPausedListener)
            it.addEventListener(fwConstants?.EVENT_AD_RESUME(), adResumeListener)
            it.addEventListener(fwConstants?.EVENT_AD_BUFFERING_START(), bufferStartListener)
            it.addEventListener(fwConstants?.EVENT_AD_BUFFERING_END(), bufferEndListener)
            it.addEventListener(fwConstants?.EVENT_AD_COMPLETE(), adCompletedListener)
        }
    }

    // Also stops the countdown, and additionally removes the request-complete and slot-preloaded
    // listeners; called from onPause, release, and releaseControl when there is no pauseroll
    // manager.
    private fun unregister() {
        countdownRunnable?.let { rootFrameLayout?.removeCallbacks(it) }
        fwContext?.let {
            it.removeEventListener(fwConstants?.EVENT_ERROR(), errorListener)
            it.removeEventListener(fwConstants?.EVENT_REQUEST_COMPLETE(), requestCompletedListener)
            it.removeEventListener(fwConstants?.EVENT_SLOT_STARTED(), slotStartedListener)
            it.removeEventListener(fwConstants?.EVENT_SLOT_ENDED(), slotEndedListener)
            it.removeEventListener(fwConstants?.EVENT_AD_IMPRESSION(), adImpressionListener)
            it.removeEventListener(fwConstants?.EVENT_AD_PAUSE(), slotPausedListener)
            it.removeEventListener(fwConstants?.EVENT_AD_RESUME(), adResumeListener)
            it.removeEventListener(fwConstants?.EVENT_SLOT_PRELOADED(), slotPreloadedListener)
            it.removeEventListener(fwConstants?.EVENT_AD_BUFFERING_START(), bufferStartListener)
            it.removeEventListener(fwConstants?.EVENT_AD_BUFFERING_END(), bufferEndListener)
            it.removeEventListener(fwConstants?.EVENT_AD_COMPLETE(), adCompletedListener)
        }
    }

    /**
     * Called when the FreeWheel ad request completes, successfully or not.
     */
    private fun onRequestCompletedEvent(event: IEvent?) {
        if (event == null) return
        val eventType = event.type
        val data = event.data
        // The success flag is turned into a string, and Boolean.valueOf accepts only "true" (case
        // ignored), so a missing key ("null") counts as a failure.
        val isSuccess = data[fwConstants?.INFO_KEY_SUCCESS()].toString()

        if (fwConstants?.EVENT_REQUEST_COMPLETE() == eventType && java.lang.Boolean.valueOf(
                isSuccess
            )
        ) {
            Log.d(LOG_TAG, "Request completed successfully")
            handleAdManagerRequestComplete()
        } else {
            Log.d(LOG_TAG, "Request failed")

            // On failure, each ad kind that was part of the request is flagged: a no-preroll cause
            // for PREROLL, and requestFailed on the midroll and pauseroll managers when their ad
            // units are present.
            if (fwAdRequestConfiguration.temporalSlotConfigurations.any { it.adUnit == "PREROLL" }) {
                eventsManager?.setNoPrerollCause(NoPrerollCause.SERVICE_UNAVAILABLE)
            }

            if (midrollManager != null){
                fwAdRequestConfiguration.temporalSlotConfigurations.any { it.adUnit == "MIDROLL" }
                    .let { midrollManager?.requestFailed = it }
            }

            if (pauserollManager != null){
                val pauserollRequestFailed = fwAdRequestConfiguration.temporalSlotConfigurations.any { it.adUnit == "PAUSE_MIDROLL" }
                pauserollManager?.requestFailed = pauserollRequestFailed
            }

            listener?.onError("Error: Request failed")
        }
        // The completion listener is removed after every completion, so each requestAds call adds
        // it again.
        fwContext?.removeEventListener(
            fwConstants?.EVENT_REQUEST_COMPLETE(),
            requestCompletedListener
        )
    }

    private fun onSlotStartedEvent(event: IEvent?) {
        if (event == null) return
        val data = event.data
        val slotCustomId = data[fwConstants?.INFO_KEY_SLOT_CUSTOM_ID()] as String
        Log.d(LOG_TAG, "Started playing slot: $slotCustomId")
        currentTemporalSlot = getSlot(event)
    }

    private fun onSlotPausedEvent(event: IEvent?) {
        if (event == null) return
        Log.d(LOG_TAG, "Pause slot")
        listener?.onMediaPaused()
    }

    // A preroll slot end starts the next preroll and a midroll slot end resumes the content.
    // Example: with queued slots A and B, A ends while B is still queued, so B plays and nothing
    // is reported. B ends with the queue empty, so playNextPreroll calls onPrerollEmpty(false),
    // and the block below reports onMediaStopped and resets the break state.
    private fun onSlotEndedEvent(event: IEvent?) {
        if (event == null) return
        val slot = getSlot(event)
        val data = event.data
        val slotCustomId = data[fwConstants?.INFO_KEY_SLOT_CUSTOM_ID()] as String
        Log.d(LOG_TAG, "Completed playing slot: $slotCustomId  / type slot : ${(slot?.slotType)}")
        val noPrerollQueued = fwPrerollSlots.isEmpty()
        if (slot != null && isPreroll(slot)) {
            playNextPreroll()
        } else if(slot != null && isMidroll(slot)){
            onMidrollFinished()
        }
        currentTemporalSlot = null
        isPausedByUser = false
        // && binds tighter than ||: this reads (preroll with no preroll left queued) or midroll.
        // The queue is checked before playNextPreroll removes the next slot from it.
        if (slot != null && isPreroll(slot) && noPrerollQueued || slot != null && isMidroll(slot)) {
            // Playhead of the current ad instance, rounded to whole seconds, or 0 when there is
            // none.
            val currentSeconds = adInstance?.slot?.playheadTime?.roundToInt() ?: 0
            listener?.onMediaStopped(
                currentSeconds,
                adsInSlotNumber,
                totalDuration.roundToInt(),
                estimatedAdNumber,
                midrollManager?.breakPosition,
                midrollManager?.breakOrder
            )
            // The break-level state is cleared and the countdown rebuilt so that a stale runnable
            // does not keep reporting.
            audioFocusManager?.abandonFocus()
            totalDuration = 0.0
            adInstance = null
            estimatedAdNumber = null
            reinitCountdownRunnable()
        }
    }

    // Handles each impression: the first impression of a break resets the counters, computes the
    // break duration for prerolls and reports onFirstImpression with focus requested; every
    // impression refreshes the ad instance.
    private fun onAdImpressionEvent(event: IEvent?) {
        if (event == null) return
        Log.d(LOG_TAG, "Ad Impression")
        adsImpression = true
        listener?.onMediaImpression()
        val slot = getSlot(event)
        if (firstRun){
            adsInSlotNumber = 0
            estimatedAdNumber = slot?.adInstances?.size
            if (slot?.slotTimePositionClass == IConstants.TimePositionClass.PREROLL) {
                // The preroll break duration is the current slot rounded plus the queued slots.
                // Example: 30.4 rounds to 30, plus queued slots of 15.0 and 20.0, gives 65.0. For
                // midrolls, totalDuration comes from onPlayMidroll instead.
                totalDuration = 0.0
                totalDuration += slot.totalDuration.roundToInt()
                fwPrerollSlots.forEach {
                    totalDuration += it.totalDuration
                }
            }
            listener?.onFirstImpression(
                getAdsType(slot?.slotTimePositionClass),
                totalDuration.roundToInt(),
                slot?.adInstances?.size,
                midrollManager?.breakPosition,
                midrollManager?.breakOrder
            )
            audioFocusManager?.requestFocus()
            firstRun = false
        }
        // Pause-midroll impressions are reported on every impression, not just the first.
        if (slot?.slotTimePositionClass == IConstants.TimePositionClass.PAUSE_MIDROLL) {
            listener?.onPauserollAdImpression()
        }
        updateAdInstance(event)
    }

    private fun onAdResumeEvent(event: IEvent?) {
        if (event == null) return
        Log.d(LOG_TAG, "Resume slot")
        // A resume fills in the ad instance only when none is set, for example after the break
        // state was cleared.
        if (adInstance == null) {
            updateAdInstance(event)
        }
        listener?.onMediaResumed()
    }

    private fun onBufferStartEvent(event: IEvent?) {
        if (event == null) return
        listener?.onBufferingStart()
    }

    private fun onBufferEndEvent(event: IEvent?) {
        // A buffering end is ignored until an ad instance is known.
        if (adInstance == null || event == null) return
        listener?.onBufferingEnd()
    }

    // Marks the midroll break being consumed as done and counts the ad, for the count reported in
    // onMediaStopped; unlike the other handlers, it does not check for a null event.
    private fun onAdCompletedEvent(event: IEvent?) {
        Log.d(LOG_TAG, "Ad completed")
        listener?.onMediaCompleted()
        midrollManager?.breakToConsumed?.isConsumed = true
        adsInSlotNumber += 1
    }

    private fun onErrorEvent(event: IEvent?) {
        if (event == null) return
        val data = event.data
        // Safe casts, so missing or oddly typed values appear as null in the message instead of
        // throwing.
        val slotCustomId = data[fwConstants?.INFO_KEY_SLOT_CUSTOM_ID()] as? String
        val adId = data[fwConstants?.INFO_KEY_AD_ID()] as? Int
        val errorCode = data[fwConstants?.INFO_KEY_ERROR_CODE()] as? String
        val errorInfo = data[fwConstants?.INFO_KEY_ERROR_INFO()] as? String
        Log.d(
            LOG_TAG,
            "Error: customId:$slotCustomId, adId:$adId, errorCode:$errorCode, errorInfo:$errorInfo"
        )
        listener?.onError("Error: customId:$slotCustomId, adId:$adId, errorCode:$errorCode, errorInfo:$errorInfo")
    }

    // Ids from freeWheelConfig override the ones passed in when they are non-empty; a null
    // duration keeps the previous videoDuration.
    override fun onAdsRetrieved(csid: String, caid: String, afid: String, sfid: String, duration: Int?) {
        Log.d(LOG_TAG, "csid  $csid/ caid $caid/ afid $afid/sfid $sfid")
        fwCsid = if (!TextUtils.isEmpty(freeWheelConfig.fwCsid)) {
            freeWheelConfig.fwCsid ?: ""
        } else {
            csid
        }
        fwCaid = if (!TextUtils.isEmpty(freeWheelConfig.fwCaid)) {
            freeWheelConfig.fwCaid ?: ""
        } else {
            caid
        }
        fwAfid = afid
        fwSfid = sfid
        Log.d(LOG_TAG, "duration  $duration")
        duration?.let { videoDuration = it }
    }

    // Replaces any earlier preload listener so that only the listener for this slot stays
    // registered. A slot with no ad instances is reported to the midroll manager right away with
    // the current totalDuration, and no preload event is expected for it.
    override fun preloadAds(slot: ISlot) {
        slotPreloadedListener?.let {
            fwContext?.removeEventListener(fwConstants?.EVENT_SLOT_PRELOADED(), it)
        }
        slotPreloadedListener = IEventListener { event -> onSlotPreloadedEvent(slot, event) }
        fwContext?.addEventListener(fwConstants?.EVENT_SLOT_PRELOADED(), slotPreloadedListener)

        if (slot.adInstances.isNotEmpty()) {
            slot.preload()
        } else {
            midrollManager?.onPreloadMidrollCompleted(slot, totalDuration)
        }
        firstRun = true
    }

    // Reports the captured slot with the duration of the slot named by the event, or 0.0 if that
    // slot is not found, then unregisters the one-shot listener.
    private fun onSlotPreloadedEvent(slot: ISlot, event: IEvent?) {
        event?.let {
            val preloadedSlot = getSlot(it)
            midrollManager?.onPreloadMidrollCompleted(slot, preloadedSlot?.totalDuration ?: 0.0)
            fwContext?.removeEventListener(
                fwConstants?.EVENT_SLOT_PRELOADED(),
                slotPreloadedListener
            )
        }
    }

    override fun preloadPauserollImage(imageUrl: String) {
        listener?.preloadPauserollImage(imageUrl)
    }

    // If the request has not completed yet, handleAdManagerRequestComplete starts the preroll
    // later because canStartPreroll is now true.
    override fun launchPreroll() {
        canStartPreroll = true
        if (adRequestCompleted && !maybePlayPrerollCalled) {
            maybePlayPreroll()
        }
    }

    @VisibleForTesting
    internal fun onPrerollEmpty(emptyAds: Boolean) {
        Log.d(LOG_TAG, "Starting main content.")

        if (emptyAds) {
            eventsManager?.setNoPrerollCause(NoPrerollCause.EMPTY_ADS)
        } else if (adsImpression) {
            FreeWheelModule.latestSlotEnd = System.currentTimeMillis()
        }
        releaseControl(emptyAds, false)
        adsImpression = false
    }

    // Needs the ids from onAdsRetrieved; the site section and the asset use fwSfid and fwAfid as
    // fallback ids.
    override fun requestAds() {
        val fwSiteConfig =
            SiteSectionConfiguration(fwCsid, IConstants.IdType.CUSTOM).apply { fallbackId = fwSfid }
        fwAdRequestConfiguration.siteSectionConfiguration = fwSiteConfig
        val fwAssetConfig = VideoAssetConfiguration(
            fwCaid, IConstants.IdType.CUSTOM, videoDuration,
            IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.ATTENDED
        ).apply { fallbackId = fwAfid }
        fwAdRequestConfiguration.videoAssetConfiguration = fwAssetConfig
        // The preroll slot sits at time position 0.0 and is added only when preroll is enabled.
        if(freeWheelConfig.isPrerollEnabled()){
            val prerollSlot = TemporalSlotConfiguration(
                FreeWheelEnumTypeSlot.PREROLL.value,
                fwConstants?.ADUNIT_PREROLL(),
                0.0
            )
            fwAdRequestConfiguration.addSlotConfiguration(prerollSlot)
        }
        midrollManager?.addTemporalSlotsMidroll(fwAdRequestConfiguration, fwConstants)
        pauserollManager?.addTemporalSlotsPauseroll(
            fwAdRequestConfiguration,
            fwConstants
        )
        // Live settings are applied after every slot has been added, so they also cover the
        // midroll and pauseroll slots added above.
        addKeyValueConfigurations()
        addLiveConfiguration()

        // The completion listener is added before submitting, so that the completion event is
        // handled.
        fwContext?.let { fwContext ->
            fwContext.addEventListener(
                fwConstants?.EVENT_REQUEST_COMPLETE(),
                requestCompletedListener
            )
            fwContext.submitRequestWithConfiguration(fwAdRequestConfiguration, 3.0)
        }
        eventsManager?.onPrerollRequested()
    }

    // Adds a key-value for each custom query with a non-empty key. A query that needs consent is
    // added only when the consent switch is OPT_IN. A non-empty static value wins; otherwise a
    // non-empty dynamic definition yields a value computed from the consent string, and a query
    // with neither is skipped.
    private fun addKeyValueConfigurations() {
        pub.customQueries?.let { customQueries ->
            for (customQuery in customQueries) {
                val key = customQuery.key
                val value = customQuery.value
                if (key != null && key.length > 0) {
                    if ((freeWheelConsent?.consentSwitch == FtvConsent.ConsentSwitch.OPT_IN && customQuery.consent == true) || customQuery.consent != true) {
                        if (value != null && value.length > 0) {
                            fwAdRequestConfiguration.keyValueConfigurations.add(
                                KeyValueConfiguration(
                                    key, value
                                )
                            )
                        } else {
                            val dynamic = customQuery.dynamic
                            if (dynamic != null && !dynamic.isEmpty()) {
                                fwAdRequestConfiguration.keyValueConfigurations.add(
                                    KeyValueConfiguration(
                                        key,
                                        customQuery.getDynamicValue(freeWheelConsent?.consentString)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // For live media, the request switches to LIVE mode with a variable asset duration, and every
    // temporal slot gets the same minimum and maximum duration.
    private fun addLiveConfiguration() {
        if (ftvVideo.isLive()) {
            fwAdRequestConfiguration.apply {
                adRequestMode = IConstants.RequestMode.LIVE
                videoAssetConfiguration?.apply {
                    duration = 72.0
                    videoAssetDurationType = IConstants.VideoAssetDurationType.VARIABLE
                }
                temporalSlotConfigurations?.let { slotConfigurations ->
                    for (slotConfiguration in slotConfigurations) {
                        slotConfiguration.apply {
                            maxDuration = 72.0
                            minDuration = 72.0
                        }
                    }
                }
            }
        }
    }

    // Sends the click to the renderer controller of the current ad instance; with no ad instance
    // this does nothing.
    override fun onAdsClicked() {
        adInstance?.rendererController?.processEvent(fwConstants?.EVENT_AD_CLICK())
    }

    // Moves the countdown to the new view before registering that view as the ad display base.
    override fun switchDisplayView(view: FrameLayout) {
        reinitCountdownRunnable(view)
        fwContext?.registerVideoDisplayBase(view)
    }

    private fun isPreroll(slot: ISlot): Boolean {
        return slot.slotTimePositionClass == IConstants.TimePositionClass.PREROLL
    }

    private fun isMidroll(slot: ISlot): Boolean {
        return slot.slotTimePositionClass == IConstants.TimePositionClass.MIDROLL
    }

    private fun isPlaying(): Boolean = currentTemporalSlot != null

    // Each view is declared as a video-controls friendly obstruction, but only when
    // isOmSdkEnabled() returns true.
    override fun setObstructionViews(views: List<View>) {
        if (isOmSdkEnabled()) {
            for (view in views) {
                val obstruction =
                    FWOMSDKFriendlyObstructionConfiguration(
                        view,
                        IConstants.FWFriendlyObstructionPurpose.VIDEO_CONTROLS,
                        null
                    )
                fwContext?.addFriendlyObstruction(obstruction)
            }
        }
    }

    // Called on every impression and on a resume with no ad instance: stores the ad instance,
    // refreshes the click-through flag and restarts the countdown.
    private fun updateAdInstance(event: IEvent) {
        val data = event.data
        adInstance = data[fwConstants?.INFO_KEY_ADINSTANCE()] as AdInstance
        updateClickThrough()
        startCountdownIfPlaying()
    }

    private fun updateClickThrough() {
        val clickThroughUrls =
            adInstance?.getEventCallbackURLs(
                fwConstants?.EVENT_AD_CLICK(),
                fwConstants?.EVENT_TYPE_CLICK()
            )
        // Click-through is shown only when the ad has at least one click callback URL.
        listener?.displayClickThrough(clickThroughUrls?.isNotEmpty() == true)
    }

    // unregister runs while fwContext is still set, since it needs the context; the preroll slots
    // and current slot are stopped before the context is disposed and every reference is dropped.
    override fun release() {
        midrollManager?.release()
        midrollManager = null
        pauserollManager = null
        totalDuration = 0.0
        for (slot in fwPrerollSlots) {
            slot.stop()
        }
        fwPrerollSlots.clear()
        unregister()
        onStoppedMainContentStatus()
        currentTemporalSlot?.stop()
        currentTemporalSlot = null
        fwContext?.dispose()
        fwContext?.setActivity(null)
        fwConstants = null
        estimatedAdNumber = null
        fwContext = null
        rootFrameLayout = null
        listener = null
        countdownRunnable = null
        audioFocusManager?.abandonFocus()
        audioFocusManager = null
        slotPreloadedListener = null
        adInstance = null
        this.eventsManager = null
    }

    override fun mute(mute: Boolean) {
        val fwContext = fwContext ?: return
        // Volume is 0 when muted and 1 otherwise; without a context, nothing happens.
        fwContext.setAdVolume(if (mute) 0f else 1f)
    }

    // With an active slot, this resumes the slot, the countdown and audio focus; without one, it
    // gives control back to the content player.
    override fun play() {
        if (isPlaying()) {
            countdownRunnable?.let { rootFrameLayout?.post(it) }
            currentTemporalSlot?.resume()
            isPausedByUser = false
            audioFocusManager?.requestFocus()
        } else {
            releaseControl(false, false)
        }
    }

    // Stopping the countdown callbacks avoids countdown updates while the ad is paused; only a
    // manual pause is remembered for onResume.
    override fun pause(manual: Boolean) {
        countdownRunnable?.let { rootFrameLayout?.removeCallbacks(it) }
        currentTemporalSlot?.pause()
        if (manual) {
            isPausedByUser = true
        }
    }

    private fun maybePlayPreroll() {
        // The flag is set first so that neither launchPreroll nor handleAdManagerRequestComplete
        // can start the preroll a second time.
        maybePlayPrerollCalled = true
        if (fwPrerollSlots.isNotEmpty()) {
            // A head slot with no ad instances records EMPTY_ADS, but the queue is still played.
            if (fwPrerollSlots[0].adInstances.isEmpty()) {
                eventsManager?.setNoPrerollCause(NoPrerollCause.EMPTY_ADS)
            }
            eventsManager?.onPrerollStarted()
            playNextPreroll()
        } else {
            onPrerollEmpty(true)
        }
    }

    @VisibleForTesting
    internal fun playNextPreroll() {
        if (fwPrerollSlots.isNotEmpty()) {
            val slot = fwPrerollSlots.removeAt(0)
            Log.d(LOG_TAG, "Playing preroll slot: " + slot.customId)
            slot.play()
            if (fwPrerollSlots.isNotEmpty()) {
                val nextPreroll = fwPrerollSlots[0]
                Log.d(LOG_TAG, "Preloading preroll slot: " + nextPreroll.customId)
                nextPreroll.preload()
            } else {
                Log.d(LOG_TAG, "Could not preload next preroll because there is no more slot")
            }
        } else {
            onPrerollEmpty(false)
        }
    }

    override fun onParentActivityStateChanged(
        playingAds: Boolean,
        activityState: ActivityState
    ) {
        // The pauseroll manager is told about every activity pause, while ad pause and resume
        // happen only when ads are playing.
        when (activityState) {
            ActivityState.PAUSED -> {
                pauserollManager?.onActivityPaused()
                if (playingAds) {
                    onPause()
                }
            }
            ActivityState.RESUMED -> {
                if (playingAds) {
                    onResume()
                }
            }
            else -> {}
        }
    }

    override fun onMediaStateChanged(mediaState: MediaState) {
        // The main content state goes to the FreeWheel context and is also forwarded to the
        // pauseroll manager.
        when (mediaState) {
            MediaState.COMPLETED -> onCompletedMainContentStatus()
            MediaState.STOPPED -> onStoppedMainContentStatus()
            MediaState.PLAYING -> onPlayingMainContentStatus()
            MediaState.PAUSED -> onPausedMainContentStatus()
            else -> {}
        }
        pauserollManager?.onMediaStateChanged(mediaState)
    }

    private fun onPlayingMainContentStatus() {
        fwContext?.apply { setVideoState(IConstants.VideoState.PLAYING) }
    }

    private fun onPausedMainContentStatus() {
        fwContext?.apply { setVideoState(IConstants.VideoState.PAUSED) }
    }

    private fun onStoppedMainContentStatus() {
        fwContext?.apply { setVideoState(IConstants.VideoState.STOPPED) }
    }

    private fun onCompletedMainContentStatus() {
        fwContext?.apply { setVideoState(IConstants.VideoState.COMPLETED) }
    }

    // Re-registers the listeners removed by onPause; the ad resumes only if the user did not pause
    // it and auto-play on resume is enabled, and the resume event is sent only if a slot is
    // active.
    private fun onResume() {
        audioFocusManager?.setInForeground(true)
        fwContext?.setActivityState(IConstants.ActivityState.RESUMED)
        register()
        if (!isPausedByUser && ftvPlayerAttrs.getAutoPlayOnResume()) {
            play()
            if (isPlaying()) {
                eventsManager?.onResumeAds(getAdsType(currentTemporalSlot?.slotTimePositionClass))
            }
        } else {
            pause(false)
        }
    }

    // Unregisters the listeners while in the background; pause(false) keeps isPausedByUser
    // unchanged.
    private fun onPause() {
        audioFocusManager?.setInForeground(false)
        fwContext?.setActivityState(IConstants.ActivityState.PAUSED)
        unregister()
        pause(false)
    }

    // Midroll scheduling depends on position, picture-in-picture mode, speed and the watch-time
    // ticks below; pauseroll depends on real-time ticks, seeking, controller visibility and the
    // pauseroll image callbacks.
    override fun onMediaPositionUpdated(position: Int, inPiPMode: Boolean, speed: Float) {
        midrollManager?.onMediaPositionUpdated(position, inPiPMode, speed)
    }

    override fun onWatchTimeTick(tick: Int) {
        midrollManager?.onWatchTimeTick(tick)
    }

    override fun onRealTimeTick(tick: Int){
        pauserollManager?.onRealTimeTick(tick)
    }

    override fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int) {
        listener?.displayMidrollCountdown(firstCountdown, duration)
    }

    override fun onStartSeeking() {
        pauserollManager?.onStartSeeking()
    }

    override fun onStopSeeking() {
        pauserollManager?.onStopSeeking()
    }

    override fun onPictureInPictureModeChanged(inPiPMode: Boolean) {
        pauserollManager?.onPictureInPictureModeChanged(inPiPMode)
    }

    override fun onControllerDisplayed() {
        pauserollManager?.onControllerDisplayed()
    }

    override fun onControllerHidden() {
        pauserollManager?.onControllerHidden()
    }

    override fun onPauseByUser() {
        pauserollManager?.onPauseByUser()
    }

    override fun onHidePauseroll() {
        pauserollManager?.onHidePauseroll()
    }

    override fun onPauserollConsumed(clickThroughUrl: String, trackingUrl: String) {
        listener?.onPauserollConsumed(clickThroughUrl, trackingUrl)
    }

    override fun onPauserollImageLoadingSuccess() {
        pauserollManager?.onPauserollImageLoadingSuccess()
    }

    override fun onPauserollImageLoadingError() {
        pauserollManager?.onPauserollImageLoadingError()
    }

    override fun onPauserollHidden() {
        pauserollManager?.onPauserollHidden()
    }

    // Adds the current break position and order to the not-played report.
    override fun onMidrollNotPlayed(noMidrollCause: NoMidrollCause) {
        eventsManager?.onMidrollNotPlayed(
            noMidrollCause,
            midrollManager?.breakPosition,
            midrollManager?.breakOrder
        )
    }

    override fun onMidrollCapping() {
        eventsManager?.onMidrollCapping()
    }

    override fun onMidrollUpdates(watchTimeValue: Int, midrollToRequest: Int, midrollReturned: Int, midrollCapping: Int) {
        eventsManager?.onMidrollUpdates(watchTimeValue, midrollToRequest, midrollReturned, midrollCapping)
    }

    override fun onPlayMidroll(totalDurationMidroll: Double) {
        // totalDuration is overwritten only when it is zero, which is its value after the previous
        // break ended or after release.
        if (totalDuration == 0.0) {
            totalDuration = totalDurationMidroll
        }
        startMidroll()
    }

    // Clears the countdown display and lets the midroll manager resume the content before control
    // is released; breakToConsumed is cleared last.
    private fun onMidrollFinished() {
        Log.d(LOG_TAG, "Resume main content.")
        adsImpression = false
        listener?.onCountdownUpdated(0)
        midrollManager?.resumeMainContent()
        releaseControl(midrollFinished = true)
        midrollManager?.breakToConsumed = null
    }

    // PAUSE_MIDROLL and null both map to UNKNOWN.
    private fun getAdsType(timePositionClass: IConstants.TimePositionClass?): AdsType {
        return when (timePositionClass) {
            IConstants.TimePositionClass.PREROLL -> AdsType.PREROLL
            IConstants.TimePositionClass.MIDROLL -> AdsType.MIDROLL
            else -> AdsType.UNKNOWN
        }
    }

    private fun releaseControl(
        emptyPrerollAds: Boolean = false,
        midrollFinished: Boolean = false
    ) {
        Log.d(LOG_TAG, "Control released")
        // While a pauseroll manager exists, the listeners stay registered so that pauseroll slots
        // keep receiving SDK events.
        if(pauserollManager == null){
            unregister()
        }
        listener?.releaseControl(emptyPrerollAds, midrollFinished)
    }

    private fun startMidroll() {
        Log.d(LOG_TAG, "Take control")
        // Listeners may have been removed by releaseControl or onPause, so they are added again
        // before the midroll starts.
        register()
        listener?.onStartMidroll()
    }

    // The countdown is posted only when a positive remaining time exists;
    // retrieveRemainingDuration reports position and countdown as a side effect.
    private fun startCountdownIfPlaying() {
        if (retrieveRemainingDuration() > 0) {
            rootFrameLayout?.post(countdownRunnable)
        }
    }

    // Remaining time is the break duration minus the playhead, forced to 0 before the playhead
    // moves or once the rounded value is not positive. Example: 65.0 minus 20.4 gives 44.6, which
    // rounds to 45. With a playhead of 66.0, the result of -1.0 becomes 0.
    private fun retrieveRemainingDuration(): Int {
        val currentSeconds = adInstance?.slot?.playheadTime?.takeIf { it > 0 } ?: 0.0
        val remainingSeconds = (totalDuration - currentSeconds)
            .takeIf { it.roundToInt() > 0 && currentSeconds > 0 } ?: 0.0
        eventsManager?.onAdsPositionUpdated(currentSeconds.toInt())
        listener?.onCountdownUpdated(remainingSeconds.roundToInt())
        return remainingSeconds.roundToInt()
    }

    // The callbacks are removed from the old view before the view is swapped. Because
    // retrieveRemainingDuration never returns a negative value, the new runnable keeps reposting
    // itself every 1000 ms until removeCallbacks cancels it.
    private fun reinitCountdownRunnable(newRootFrameLayout: FrameLayout? = rootFrameLayout) {
        if (countdownRunnable != null) {
            rootFrameLayout?.removeCallbacks(countdownRunnable)
        }
        rootFrameLayout = newRootFrameLayout
        countdownRunnable = object : Runnable {
            override fun run() {
                if (retrieveRemainingDuration() >= 0) {
                    rootFrameLayout?.postDelayed(this, 1000)
                }
            }
        }
        startCountdownIfPlaying()
    }

    // Returns null when the event has no string custom id or the context has no slot with that id.
    private fun getSlot(event: IEvent): ISlot? {
        val data = event.data
        val slotCustomId = data[fwConstants?.INFO_KEY_SLOT_CUSTOM_ID()] as? String
        return slotCustomId?.let { fwContext?.getSlotByCustomId(it) }
    }

    // The preroll queue is replaced only when the SDK returns a non-null list, and filled only if
    // preroll is enabled; its first slot is preloaded. The midroll and pauseroll managers then
    // read their slots, and the preroll starts here if launchPreroll already ran.
    private fun handleAdManagerRequestComplete() {
        adRequestCompleted = true
        fwContext?.let { context ->
            val prerolls = context.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL)
            if (prerolls != null) {
                fwPrerollSlots.clear()
                if (freeWheelConfig.isPrerollEnabled()){
                    fwPrerollSlots.addAll(prerolls)
                    if (fwPrerollSlots.isNotEmpty()) {
                        fwPrerollSlots.first().let {
                            Log.d(LOG_TAG, "Preloading first preroll slot: " + it.customId)
                            it.preload()
                        }
                    }
                }
            }
        }

        midrollManager?.adManagerRequestComplete(fwContext)

        pauserollManager?.adManagerRequestComplete(fwContext) { firstImageUrl ->
            listener?.onPauserollListReceived(firstImageUrl)
        }

        if (canStartPreroll && !maybePlayPrerollCalled) {
            maybePlayPreroll()
        }
    }

    companion object {
        /**
         * Tag for all log output of this player: the simple class name.
         */
        private val LOG_TAG: String = FreeWheelPlayer::class.java.simpleName
    }
}
