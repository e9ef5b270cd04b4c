/*
 * Reports player activity to the NPAW analytics SDK. The constructor builds the SDK plugin only
 * when consent is not DISABLED, using options from getOption. setExoPlayer then builds the video
 * adapter and fires init, and setMedia fills the content options. invoke routes each
 * FtvPlayerTrackEvent to DAI, PiP, error, timeshift or pause/resume handling, which fire events or
 * start/stop the adapter session. A pause caused by the player being hidden starts a delayed stop
 * job and records a timestamp; a resume cancels the job and stops the session if the pause lasted
 * long enough. release destroys the SDK objects and nulls the fields, so the null-safe calls do
 * nothing on the SDK afterwards.
 */
package fr.telrobex.player.tracking.npaw

import android.app.Application
import android.content.Context

import androidx.media3.exoplayer.ExoPlayer

import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.extensions.Log
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter

import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.tracking.tracker.DaiAction
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.PiPAction
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.util.NetworkUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the function type so an instance can be passed directly as a track-event listener. As
 * a CoroutineScope on the supplied coroutineContext, it launches the background stop job there, on
 * mainDispatcher.
 */
class NpawPlugin(
    context: Context,
    override val coroutineContext: CoroutineContext,
    private val mainDispatcher: CoroutineDispatcher,
    playerSession: FtvPlayerSession,
) : (FtvPlayerTrackEvent) -> Unit, CoroutineScope {

    /**
     * Each value is used both as the fired event name and as the "dai" entry of its dimension map.
     */
    private enum class Dai(val value: String) {
        IN("daiIn"),
        OUT("daiOut")
    }

    /**
     * These labels are written to contentCustomDimension8 by setMedia and handleTimeshiftEvent.
     */
    enum class Timeshift(val value: String) {
        LIVE("timeshifting_live"),
        DIFFERED("timeshifting_differed"),
        DIFFERED_BEFORE_PROGRAM("timeshifting_differed_past")
    }

    /**
     * Wraps the Media3 adapter only to override the player name and version strings reported with
     * each view.
     */
    class FtvExoPlayerAdapter(context: Context?, player: ExoPlayer) :
        Media3ExoPlayerAdapter(context = context, player = player) {

        override fun getPlayerVersion(): String = "7.16.3"
        override fun getPlayerName(): String = "ExoPlayer2"
    }

    /**
     * Read once at construction, so later consent changes are not seen. DISABLED leaves plugin
     * null, and the public entry points also return early on it.
     */
    private val ftvConsentState = playerSession.consent.youboraConsent
    private var applicationContext: Context? = context.applicationContext
    private var plugin: com.npaw.NpawPlugin? = null
    private var adapter: VideoAdapter? = null
    private var adsAdapter: VideoAdapter? = null
    private var backgroundJob: Job? = null
    /**
     * Wall-clock start of a pause caused by the player being hidden. Null means no such pause is
     * pending.
     */
    private var activityPausedTimestamp: Long? = null

    init {
        val appContext = context.applicationContext
        if (ftvConsentState != ConsentState.DISABLED) {
            // The account string depends on the configured environment, and log verbosity follows
            // the logEnabled flag.
            plugin = com.npaw.NpawPlugin.Builder(
                appContext as Application,
                if (FtvPlayerConfiguration.environment == FtvPlayerConfiguration.Environment.PROD) "francetelevisions" else "francetelevisionsdev"

            )
                .setLogLevel(if (FtvPlayerConfiguration.logEnabled) Log.Level.VERBOSE else Log.Level.SILENT)
                .setAnalyticsOptions(getOption(appContext, playerSession))
                .build()

            // Offline events are sent only if the network is up at construction time; otherwise
            // they are not retried here.
            if (NetworkUtil.isConnected(appContext)) {
                plugin?.fireOfflineEvents()
            }
        }
    }

    /**
     * Fatal errors go through fireFatalError with a null final argument, and others through
     * fireError. Both do nothing until setExoPlayer has created the adapter.
     */
    private fun fireError(
        code: String,
        details: String?,
        stackTrace: String?,
        fatal: Boolean,
    ) {
        if (fatal) adapter?.playerAdapter?.fireFatalError(code, details, stackTrace, null)
        else adapter?.playerAdapter?.fireError(code, details, stackTrace)
    }

    /**
     * Stops the session if the hidden pause lasted at least ACTIVITY_INACTIVITY_MS. For example, a
     * pause at t and a resume at t + 360000 ms gives 360000 ≥ 300000, so fireStopAdapter runs. The
     * timestamp is cleared in every case.
     */
    private fun handleActivityPauseTimestamp() {
        activityPausedTimestamp?.let {
            val timeSpentInPausedState = System.currentTimeMillis() - it
            if (timeSpentInPausedState >= ACTIVITY_INACTIVITY_MS) {
                fireStopAdapter()
            }
        }
        activityPausedTimestamp = null
    }

    /**
     * Only STATE_CHANGE is handled, and a state outside the three mapped ones returns before
     * touching the session.
     */
    private fun handleTimeshiftEvent(action: TimeshiftAction) {
        when (action) {
            is TimeshiftAction.STATE_CHANGE -> {
                val dimensionLabel = when (action.state) {
                    TimeshiftState.CURRENT_PROGRAM -> Timeshift.DIFFERED.value
                    TimeshiftState.BEFORE_PROGRAM -> Timeshift.DIFFERED_BEFORE_PROGRAM.value
                    TimeshiftState.LIVE -> Timeshift.LIVE.value
                    else -> return
                }
                // Stopping before changing dimension 8 and starting again means the new label
                // applies to a fresh view rather than the running one.
                fireStopAdapter()
                plugin?.analyticsOptions?.contentCustomDimension8 = dimensionLabel
                fireStartAdapter()
            }
            else -> {}
        }
    }

    /**
     * A missing exception falls back to the UnknowError code and is treated as non-fatal. A
     * missing stack trace is sent as an empty string.
     */
    private fun onError(exception: FtvPlayerException?, media: FtvMedia?) {
        val code = exception?.code ?: FtvPlayerError.UnknowError.code
        val details = exception?.errorDetails
        val stackTrace = exception?.errorStackTrace
        val fatal = exception?.isFatal ?: false

        // For non-fatal errors, the content options are re-applied from the media before the error
        // is fired. Fatal errors skip this step.
        if (!fatal) setMedia(media)

        fireError(code.toString(), details, stackTrace ?: "", fatal)
        fr.telrobex.player.util.logger.Log.e(
            "NpawPlugin",
            "onPlayerError:\ncode: $code\nmessage: ${exception?.message}\ndetails: $details\nstack: $stackTrace"
        )
    }

    /**
     * Replaces the whole metadata map each call. A missing content id is stored as "".
     */
    private fun setContentMetaData(media: FtvMedia?) {
        val contentMetadata: MutableMap<String, String> = hashMapOf()
        contentMetadata["content_id"] = media?.internalMedia?.contentId ?: ""
        plugin?.analyticsOptions?.contentMetadata = contentMetadata
    }

    /**
     * A start reports 0 ms of play time, and a stop reports the action's realTimeInMs.
     */
    private fun trackDai(action: DaiAction) {
        val (dai, realTime) = when (action) {
            is DaiAction.DAI_START -> Dai.IN.value to 0L
            is DaiAction.DAI_STOP -> Dai.OUT.value to action.realTimeInMs
        }

        val infinityData = mapOf("dai" to dai)
        // The time is sent as a Double, for example 12000 ms becomes 12000.0.
        val infinityDataTime = mapOf("effectiveplaytime" to realTime.toDouble())
        adapter?.fireEvent(dai, infinityData, infinityDataTime)
    }

    /**
     * CLOSE_APP and STOP both report "pipOut" with their elapsed time, while START reports "pipIn"
     * with 0.
     */
    private fun trackPiP(action: PiPAction) {
        val (realTime, pip) = when (action) {
            is PiPAction.START -> 0L to "pipIn"
            is PiPAction.CLOSE_APP -> action.realTimeInMs to "pipOut"
            is PiPAction.STOP -> action.realTimeInMs to "pipOut"
        }

        val infinityData = mapOf("pip" to pip)
        val infinityDataTime = mapOf("effectiveplaytime" to realTime.toDouble())
        adapter?.fireEvent(pip, infinityData, infinityDataTime)
    }

    fun fireStartAdapter() {
        adapter?.playerAdapter?.fireStart()
    }

    /**
     * Also cancels any pending background stop, so that job cannot fire a second stop later.
     */
    fun fireStopAdapter() {
        adapter?.playerAdapter?.fireStop()
        backgroundJob?.cancel()
    }

    /**
     * Builds a separate video adapter carrying only the ad adapter. Apart from release, nothing
     * else here uses it.
     */
    fun <T : Any> initAdsAdapter(adAdapter: AdAdapter<T>) {
        if (ftvConsentState == ConsentState.DISABLED) return

        adsAdapter = plugin?.videoBuilder()?.setAdAdapter(adAdapter)?.build()
    }

    /**
     * Every event is ignored when consent is DISABLED.
     */
    override fun invoke(event: FtvPlayerTrackEvent) {
        if (ftvConsentState == ConsentState.DISABLED) return

        when (event) {
            is FtvPlayerTrackEvent.DaiEvent -> trackDai(event.action)
            is FtvPlayerTrackEvent.PiPEvent -> trackPiP(event.action)
            is FtvPlayerTrackEvent.ErrorEvent -> when (event.action) {
                ErrorAction.ON_ERROR -> onError(event.exception, event.media)
                else -> {}
            }

            is FtvPlayerTrackEvent.TimeshiftEvent -> handleTimeshiftEvent(event.action)
            is FtvPlayerTrackEvent.MediaEvent -> when (event.action) {
                MediaEventType.STOPPED -> fireStopAdapter()
                is MediaEventType.PAUSED -> {
                    // Only pauses caused by the player not being visible schedule a stop; other
                    // pause causes change nothing. The previous job is cancelled first, so at most
                    // one job is pending.
                    if (event.action.pauseCause == PauseCause.PlayerIsNotVisible) {
                        backgroundJob?.cancel()
                        backgroundJob = launch(mainDispatcher) {
                            // After 300000 ms of staying hidden the session stops. The timestamp
                            // is cleared so a later resume does not stop it again.
                            delay(ACTIVITY_INACTIVITY_MS)
                            fireStopAdapter()
                            activityPausedTimestamp = null
                        }
                        // Set after launching so onPlayerResumed can measure the elapsed pause
                        // even if the job has not run.
                        activityPausedTimestamp = System.currentTimeMillis()
                    }
                }

                is MediaEventType.RESUMED ->
                    onPlayerResumed().also {
                        // After any inactivity stop, a session that is not started is restarted. A
                        // null adapter gives null, not false, so nothing fires.
                        if (adapter?.flagsState?.isStarted == false) fireStartAdapter()
                    }

                else -> {}
            }

            else -> {}
        }
    }

    /**
     * Turns off the SDK's own background detection. getOption already sets it false at build time.
     */
    fun onPiPFeatureEnabled() {
        plugin?.analyticsOptions?.autoDetectBackground = false
    }

    /**
     * Cancels the pending stop, then still checks the elapsed pause in case the threshold has
     * already passed.
     */
    fun onPlayerResumed() {
        backgroundJob?.cancel()
        handleActivityPauseTimestamp()
    }

    /**
     * Ads adapter, video adapter, then plugin are destroyed before the job is cancelled and every
     * reference dropped.
     */
    fun release() {
        adsAdapter?.destroy()
        adapter?.destroy()
        plugin?.destroy()
        backgroundJob?.cancel()
        applicationContext = null
        plugin = null
        adsAdapter = null
        adapter = null
    }

    /**
     * Replaces the video adapter with one wrapping this player and fires init on it. It does
     * nothing if consent is DISABLED or plugin is null.
     */
    fun setExoPlayer(exoPlayer: ExoPlayer) {
        if (ftvConsentState == ConsentState.DISABLED) return

        this.adapter = plugin?.videoBuilder()
            ?.setPlayerAdapter(FtvExoPlayerAdapter(applicationContext, exoPlayer))
            ?.build()
            .apply { this?.fireInit() }
    }

    /**
     * Every text option is first reset to "" so values from a previous media do not carry over;
     * then any npaw field present overwrites it. contentCustomDimension1 is not reset, so it keeps
     * the package name from getOption unless the media supplies one.
     */
    fun setMedia(media: FtvMedia?) {
        if (ftvConsentState == ConsentState.DISABLED) return
        // Prefers the original manifest URL, then the playback URL, otherwise "".
        plugin?.analyticsOptions?.contentResource =
            (media?.internalMedia?.originalManifestUrl ?: media?.internalMedia?.url) ?: ""
        // A missing duration is reported as 0.0.
        plugin?.analyticsOptions?.contentDuration = media?.internalMedia?.duration?.toDouble() ?: 0.0
        plugin?.analyticsOptions?.contentTitle = ""
        plugin?.analyticsOptions?.contentEpisodeTitle = ""
        plugin?.analyticsOptions?.program = ""
        plugin?.analyticsOptions?.contentSeason = ""
        plugin?.analyticsOptions?.contentDrm = ""
        plugin?.analyticsOptions?.contentChannel = ""
        plugin?.analyticsOptions?.contentType = ""
        plugin?.analyticsOptions?.contentGenre = ""
        plugin?.analyticsOptions?.contentSaga = ""
        plugin?.analyticsOptions?.appReleaseVersion = ""
        plugin?.analyticsOptions?.contentCustomDimension2 = ""
        plugin?.analyticsOptions?.contentCustomDimension3 = ""
        plugin?.analyticsOptions?.contentCustomDimension4 = ""
        plugin?.analyticsOptions?.contentCustomDimension5 = ""
        plugin?.analyticsOptions?.contentCustomDimension6 = ""
        plugin?.analyticsOptions?.contentCustomDimension7 = ""
        plugin?.analyticsOptions?.contentCustomDimension8 = ""
        // Dimension 9 comes from the play origin and is empty for non-AbstractFtvMedia or null
        // media.
        plugin?.analyticsOptions?.contentCustomDimension9 = getPlayOriginValue(media as? AbstractFtvMedia)

        media?.infoOeuvre?.npaw?.title?.let {
            plugin?.analyticsOptions?.contentTitle = it
        }
        media?.infoOeuvre?.npaw?.titleEpisode?.let {
            plugin?.analyticsOptions?.contentEpisodeTitle = it
        }
        media?.infoOeuvre?.npaw?.program?.let {
            plugin?.analyticsOptions?.program = it
        }
        media?.infoOeuvre?.npaw?.season?.let {
            plugin?.analyticsOptions?.contentSeason = it
        }
        media?.infoOeuvre?.npaw?.drmType?.let {
            plugin?.analyticsOptions?.contentDrm = it
        }
        media?.infoOeuvre?.npaw?.channel?.let {
            plugin?.analyticsOptions?.contentChannel = it
        }
        media?.infoOeuvre?.npaw?.contentType?.let {
            plugin?.analyticsOptions?.contentType = it
        }
        media?.infoOeuvre?.npaw?.contentGenre?.let {
            plugin?.analyticsOptions?.contentGenre = it
        }
        media?.infoOeuvre?.npaw?.contentSaga?.let {
            plugin?.analyticsOptions?.contentSaga = it
        }
        media?.infoOeuvre?.npaw?.appVersion?.let {
            plugin?.analyticsOptions?.appReleaseVersion = it
        }
        media?.infoOeuvre?.npaw?.customDimension1?.let {
            plugin?.analyticsOptions?.contentCustomDimension1 = it
        }
        media?.infoOeuvre?.npaw?.customDimension2?.let {
            plugin?.analyticsOptions?.contentCustomDimension2 = it
        }
        media?.infoOeuvre?.npaw?.customDimension3?.let {
            plugin?.analyticsOptions?.contentCustomDimension3 = it
        }
        media?.infoOeuvre?.npaw?.customDimension4?.let {
            plugin?.analyticsOptions?.contentCustomDimension4 = it
        }
        media?.infoOeuvre?.npaw?.customDimension5?.let {
            plugin?.analyticsOptions?.contentCustomDimension5 = it
        }
        media?.infoOeuvre?.npaw?.customDimension6?.let {
            plugin?.analyticsOptions?.contentCustomDimension6 = it
        }
        media?.infoOeuvre?.npaw?.customDimension7?.let {
            plugin?.analyticsOptions?.contentCustomDimension7 = it
        }
        // Timeshiftable media always start with the live label, overriding the media's own
        // customDimension8. Timeshift events change it later.
        if (media?.isTimeshiftable() == true) {
            plugin?.analyticsOptions?.contentCustomDimension8 = Timeshift.LIVE.value
        } else media?.infoOeuvre?.npaw?.customDimension8?.let {
            plugin?.analyticsOptions?.contentCustomDimension8 = it
        }

        setContentMetaData(media)
    }

    companion object {
        private val LOG_TAG = NpawPlugin::class.java.simpleName

        /**
         * Five minutes, that is 5 × 60 × 1000 = 300000 ms.
         */
        private const val ACTIVITY_INACTIVITY_MS = 5 * 60 * 1000L

        /**
         * With consent DISABLED it returns default options without setting any user or content
         * fields.
         */
        fun getOption(context: Context, playerSession: FtvPlayerSession): AnalyticsOptions {
            if (playerSession.consent.youboraConsent == ConsentState.DISABLED) return AnalyticsOptions()

            return AnalyticsOptions().apply {
                contentId = playerSession.media.value

                // if user has not accepted tracking, don't send userId, but send boolean for anonymous
                if (playerSession.consent.youboraConsent == ConsentState.ENABLED) {
                    FtvPlayerConfiguration.userId?.let { username = it }
                } else {
                    username = null
                    deviceIsAnonymous = true
                }

                userPrivacyProtocol = when (playerSession.consent.youboraConsent) {
                    ConsentState.ENABLED -> "optin"
                    ConsentState.EXEMPTED -> "optout"
                    else -> ""
                }
                // Dimension 1 defaults to the app's package name.
                contentCustomDimension1 = context.packageName
                userObfuscateIp =
                    playerSession.consent.youboraConsent == ConsentState.EXEMPTED
                // Marks the view offline when the session's media type is OFFLINE.
                offline = playerSession.media.type == FtvMedia.Type.OFFLINE
                autoDetectBackground = false
            }
        }

        /**
         * Builds an instance whose background job runs on Dispatchers.Main.
         */
        fun getPlugin(
            context: Context,
            cancellableCoroutineContext: CoroutineContext,
            playerSession: FtvPlayerSession,
        ) =
            NpawPlugin(
                context = context,
                coroutineContext = cancellableCoroutineContext,
                playerSession = playerSession,
                mainDispatcher = Dispatchers.Main,
            )

        /**
         * Only tunnel, zapping and recommendation origins produce a label. A recommendation with a
         * null or empty recommendationOrigin gives "recommandation_unknown".
         */
        private fun getPlayOriginValue(media: AbstractFtvMedia?): String =
            when (media?.playOrigin) {
                null,
                PlayOrigin.COMING_NEXT,
                PlayOrigin.RETRY_AFTER_ERROR,
                PlayOrigin.RELAUNCH_AFTER_INACTIVITY,
                PlayOrigin.PLAY_AGAIN_BUTTON,
                PlayOrigin.EXTERNAL,
                PlayOrigin.AUTO_NEXT,
                PlayOrigin.NEXT_BUTTON,
                PlayOrigin.PREVIOUS_BUTTON -> ""

                PlayOrigin.TUNNEL_VIEW -> "video_from_tunnelinterface"
                PlayOrigin.ZAPPING, PlayOrigin.TV_ZAPPING_TUNNEL -> "live_with_zapping"

                PlayOrigin.RECOMMENDATION -> "recommandation_" +
                    (media?.recommendationOrigin.takeUnless { it.isNullOrEmpty() } ?: "unknown")
            }
    }
}
