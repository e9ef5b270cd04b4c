/*
 * Turns player track events into calls on an AppSdk measurement session. Events arrive through
 * invoke, only for FtvVideo media, and each kind maps to start, stop (pause), end or a playhead
 * update. start creates the SDK lazily from the video's nielsen markers, then sends play and a
 * metadata JSON built from those markers, the timeshift state and the tunnel data. The flags
 * started, hasUpdatedPositionSinceLastStop and adRequested decide which SDK calls go out: stop
 * needs a playhead update since the last stop, and end needs an earlier start. release closes the
 * SDK and drops the video.
 */
package fr.telrobex.player.tracking.nielsen

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.torvetia.app.sdk.AppSdk
import com.torvetia.app.sdk.IAppNotifier
import fr.telrobex.player.config.FtvDiffusionMode
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.tracking.tracker.AdsPlayerEventType
import fr.telrobex.player.tracking.tracker.BufferType
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.AdsPlayerEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.BufferEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.ErrorEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.MediaEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.TimeshiftEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent.VideoInitEvent
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.util.extensions.toSha256
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.Nielsen
import org.json.JSONException
import org.json.JSONObject

/**
 * Passed to the player as its event callback and to AppSdk as its notifier.
 */
class NielsenManager(
    private val context: Context,
    private val consentState: ConsentState,
) : ((FtvPlayerTrackEvent) -> Unit), IAppNotifier {

    private var appSdk: AppSdk? = null
    private var video: FtvVideo? = null
    private var started = false
    /**
     * Starting at -1 means the first update, even at position 0, differs and is sent. end does not
     * reset it, so after a restart an unchanged position is still skipped.
     */
    private var playHeadPosition = -1L
    /**
     * Set by a preroll request and read once by the next buildMetadata, which adds "y" or "n" to
     * nol_p13 and then clears it.
     */
    private var adRequested = false
    /**
     * Stays null until a non-null state arrives. After that it overrides the marker's cli_md.
     */
    private var timeshiftState: TimeshiftState? = null
    /**
     * Makes stop send at most one SDK stop per run of playhead updates.
     */
    private var hasUpdatedPositionSinceLastStop = false

    override fun invoke(event: FtvPlayerTrackEvent) {
        val media = event.media
        // Events for any other media type are ignored.
        if (media is FtvVideo) {
            when (event) {
                is VideoInitEvent -> when (val eventType = event.eventType) {
                    is MediaInitEventType.FIRST_IMPRESSION -> onVideoStarted(
                        media,
                        eventType.firstEpgFinished
                    )

                    is MediaInitEventType.BROADCAST_TIME_START -> onFirstEpgSuccess()
                    else -> Unit
                }

                is TimeshiftEvent -> when (val action = event.action) {
                    is TimeshiftAction.STATE_CHANGE -> onTimeshiftChange(action.state)
                    else -> Unit
                }

                is MediaEvent -> onMediaEvent(event, media)
                is ErrorEvent -> onErrorEvent(event)
                is BufferEvent -> onBufferEvent(event)
                is AdsPlayerEvent -> onAdsPlayerEvent(event)
                else -> Unit
            }
        }
    }

    /**
     * Only logs the SDK callback.
     */
    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String?) {
        Log.d("NielsenManager", "SDK callback onAppSdkEvent $description")
    }

    private fun onVideoStarted(newVideo: FtvVideo, firstEpgFinished: Boolean) {
        updateVideo(newVideo)
        // A non-EPG video starts at first impression. An EPG video waits for BROADCAST_TIME_START
        // unless the first EPG load has already finished.
        if (video?.isEpgable() == false || firstEpgFinished) {
            start()
        }
    }

    private fun onFirstEpgSuccess() {
        Log.d("NielsenManager", "onFirstEpgSuccess")
        // Starts without checking started or isEpgable.
        start()
    }

    private fun onMediaEvent(trackEvent: MediaEvent, video: FtvVideo) {
        when (trackEvent.action) {
            is MediaEventType.STARTED -> updateVideo(video)
            is MediaEventType.STOPPED -> end()
            is MediaEventType.PAUSED -> stop()
            is MediaEventType.POSITION_UPDATED -> {
                // broadcastTime wins over position and is passed through toInt before being stored
                // as Long. A null position drops the event.
                val newPosition = (trackEvent.broadcastTime ?: trackEvent.position)?.toInt()
                    ?: return
                // Before start, updates are dropped. Repeats are also dropped: positions 10, 10,
                // 11 send only 10 and 11.
                if (!started
                    || newPosition.toLong() == playHeadPosition
                ) return

                // Arms the next stop() so it actually reaches the SDK.
                hasUpdatedPositionSinceLastStop = true
                playHeadPosition = newPosition.toLong()
                Log.d("NielsenManager", "setPlayheadPosition $playHeadPosition")
                appSdk?.setPlayheadPosition(playHeadPosition)
            }

            else -> Unit
        }
    }

    private fun onErrorEvent(trackEvent: ErrorEvent) {
        when (trackEvent.action) {
            ErrorAction.ON_ERROR -> {
                // A non-fatal error only pauses. A fatal error, or a null exception (the
                // comparison yields false), ends the session.
                if (trackEvent.exception?.isFatal == false)
                    stop()
                else
                    end()
            }

            else -> Unit
        }
    }

    private fun onBufferEvent(trackEvent: BufferEvent) {
        when (trackEvent.type) {
            // Buffering start is treated as a pause. Buffer end sends nothing, and the next
            // playhead update resumes reporting.
            BufferType.START -> stop()
            else -> Unit
        }
    }

    private fun onAdsPlayerEvent(trackEvent: AdsPlayerEvent) {
        when (trackEvent.eventType) {
            AdsPlayerEventType.PREROLL_REQUEST -> adRequested = true
            else -> Unit
        }
    }

    private fun onTimeshiftChange(timeshiftState: TimeshiftState?) {
        Log.d("NielsenManager", "onTimeshiftChange")
        // A null state keeps the previous one, but the session is still restarted.
        timeshiftState?.let {
            this.timeshiftState = timeshiftState
        }
        // Restarting makes loadMetadata resend with the new cli_md. Because end is a no-op when
        // not started, this can open a session that was never started.
        end()
        start()
    }

    private fun updateVideo(newVideo: FtvVideo?) {
        // Logs the title of the video being replaced, not the new one.
        Log.d("NielsenManager", "updateVideo ${(video?.infoOeuvre as? InfoOeuvreVideo)?.latestMarkers?.nielsen?.title}")
        if (newVideo != null) {
            video = newVideo
        }
    }

    private fun start() {
        val currentVideo = video
        if (currentVideo != null) {
            Log.d("NielsenManager", "start")
            val nielsen = (currentVideo.infoOeuvre as? InfoOeuvreVideo)?.latestMarkers?.nielsen

            // The SDK is created once, on the first start with a non-empty apid. If consent is
            // DISABLED it stays null, and every appSdk call becomes a no-op.
            if (appSdk == null && !nielsen?.apid.isNullOrEmpty()) {
                initSdk(nielsen?.apid!!)
            }
            // The play parameters carry only channelName, and become null if building them throws.
            val params = try {
                JSONObject().put("channelName", nielsen?.channelName ?: "")
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            // Set even when appSdk is null, so playhead filtering and end still follow the
            // session.
            started = true
            appSdk?.play(params)
            appSdk?.loadMetadata(buildMetadata(nielsen))
        }
    }

    private fun buildMetadata(markers: Nielsen?): JSONObject? {
        var json: JSONObject? = null
        try {
            json = JSONObject()
                .put("type", markers?.type ?: "content")
                .put("assetid", markers?.assetId ?: "")
                .put("program", markers?.program ?: "")
                .put("title", markers?.title ?: "")
                .put("length", markers?.length ?: "86400")
                .put("islivestn", markers?.isLivesTn ?: "")
                .put(
                    "cli_md", timeshiftState?.let {
                        return@let when (it) {
                            TimeshiftState.LIVE -> "LIVE"
                            else -> "TIMESHIFTING"
                        }
                    } ?: markers?.cliMd ?: ""
                )
                .put("cli_ch", markers?.cliCh ?: "")
                .put("cli_cn", markers?.cliCn ?: "")
                .put("nol_p0", markers?.nolP0 ?: "")
                .put("nol_p1", markers?.nolP1 ?: "")
                .put("nol_p2", markers?.nolP2 ?: "")
                .put("nol_p3", markers?.nolP3 ?: "")
                .put("nol_p4", markers?.nolP4 ?: "")
                .put("nol_p5", markers?.nolP5 ?: "")
                .put("nol_p6", markers?.nolP6 ?: "")
                .put("nol_p7", markers?.nolP7 ?: "")
                .put("nol_p8", markers?.nolP8 ?: "")
                .put("nol_p9", markers?.nolP9 ?: "")
                .put("nol_p10", markers?.nolP10 ?: "")
                .put("nol_p11", markers?.nolP11 ?: "")
                .put("nol_p12", buildNielsenNolP12(markers))
                .put("nol_p13", "${markers?.nolP13 ?: ""}${if (adRequested) "y" else "n"}")
                .put("nol_p14", markers?.nolP14 ?: "")
                .put("nol_p15", markers?.nolP15 ?: "")
                .put("nol_p16", markers?.nolP16 ?: "")
                .put("nol_p17", markers?.nolP17 ?: "")
                .put("nol_p18", markers?.nolP18 ?: "")
                .put("nol_p19", markers?.nolP19 ?: "")
            // Cleared only after a successful build, so a JSON failure keeps the flag for the next
            // attempt.
            adRequested = false
        } catch (e: JSONException) {
            Log.e("NielsenManager", "error when buildMetadata $e")
        }
        // Null on failure, and passed to loadMetadata as is.
        return json
    }

    private fun buildNielsenNolP12(markers: Nielsen?): String {
        val currentNielsen = markers?.nolP12 ?: ""
        val diffusionMode = video?.diffusionMode
        val tunnelSize = video?.tunnelSize

        // Tunnel mode with nolP12 "x", position 2 and size 5 gives "x_2_5". With size 0 or null it
        // gives "x_2". Outside tunnel mode it gives "x".
        return if (diffusionMode == FtvDiffusionMode.TUNNEL && tunnelSize != null && tunnelSize > 0) {
            "${currentNielsen}_${video?.tunnelPosition}_$tunnelSize"
        } else if (diffusionMode == FtvDiffusionMode.TUNNEL) {
            "${currentNielsen}_${video?.tunnelPosition}"
        } else {
            currentNielsen
        }
    }

    private fun stop() {
        // Without a playhead update since the last stop or end, this sends nothing.
        if (hasUpdatedPositionSinceLastStop) {
            Log.d("NielsenManager", "stop")
            hasUpdatedPositionSinceLastStop = false
            appSdk?.stop()
        }
    }

    private fun end() {
        // Clears both flags so a later stop sends nothing until playback reports a position again.
        if (started) {
            Log.d("NielsenManager", "end")
            started = false
            hasUpdatedPositionSinceLastStop = false
            appSdk?.end()
        }
    }

    private fun initSdk(appId: String) {
        try {
            val configTmp = getAppSdkConfig(consentState, appId)
            // The config is built for every consent state, but the SDK is created only when
            // consent is not DISABLED.
            if (consentState != ConsentState.DISABLED) {
                appSdk = AppSdk(context, configTmp, this)
            }
        } catch (e: JSONException) {
            Log.e("NielsenManager", "Could not prepare JSONObject for appSdkConfig", e)
        }
    }

    @VisibleForTesting
    internal fun getAppSdkConfig(consentState: ConsentState, appId: String): JSONObject {
        val sdkConfig = JSONObject()
        sdkConfig.put("appid", appId)

        // Package names containing "preprod" add the debug flag.
        if (context.packageName.contains("preprod")) {
            sdkConfig.put("nol_devDebug", "DEBUG")
        }

        when (consentState) {
            ConsentState.ENABLED -> {
                sdkConfig.put("optout", false)
                sdkConfig.put("enableFpid", true)
                // hem_sha1 holds toSha256 of publicId, or "" when publicId is null or empty.
                val shaHash =
                    if (FtvPlayerConfiguration.publicId.isNullOrEmpty()) "" else FtvPlayerConfiguration.publicId?.toSha256()
                sdkConfig.put("hem_sha1", shaHash)
            }

            ConsentState.EXEMPTED -> {
                sdkConfig.put("optout", true)
                sdkConfig.put("enableFpid", false)
            }

            else -> Unit
        }

        return sdkConfig
    }

    /**
     * started is not reset here. A later start needs a new video and creates a new SDK.
     */
    fun release() {
        appSdk?.close()
        appSdk = null
        video = null
    }
}
