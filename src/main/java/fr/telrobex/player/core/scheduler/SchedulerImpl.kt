/*
 * Prepares a player session's media for playback through a chain of lookups and turns the outcome
 * into a Scheduler.Result. Offline media only has its url copied to originalManifestUrl. Audio
 * goes through content retrieval alone. Video first resolves a country code and retrieves content
 * with it, then runs EPG, highlights, the ads plan and a DAI, tokenize and path-validation chain
 * concurrently on the injected scope. Progress is reported to the optional EventsManager as media
 * init events, and ads plans go to the listener set through setListener.
 */
package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvMedia.FtvAudio
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.util.MarkerUtils
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SchedulerImpl(
    private val geoLocator: GeoLocator,
    private val contentRetriever: ContentRetriever,
    private val tokenizer: Tokenizer,
    private val videoPathValider: VideoPathValider,
    private val daiRetriever: DaiRetriever?,
    internal val eventsManager: EventsManager? = null,
    private val coroutineScope: CoroutineScope,
    private val epgRequestState: EpgRequestState,
    abTestRetriever: ABTestRetriever? = null
) : Scheduler {

    companion object {
        private val LOG_TAG = SchedulerImpl::class.java.simpleName
    }

    /**
     * When null, adsRetrieverCall computes the ads decision but delivers nothing.
     */
    private var listener: Scheduler.Listener? = null

    override fun setListener(listener: Scheduler.Listener?) {
        this.listener = listener
    }

    /**
     * Stops early unless the video is EPG-able and its infoOeuvre carries a non-empty id.
     */
    internal suspend fun epgCall(ftvVideo: FtvVideo) {
        if (!ftvVideo.isEpgable()) return
        val infoOeuvre = ftvVideo.infoOeuvre ?: return
        val id = infoOeuvre.id
        if (id == null || id.isEmpty()) return
        // A result whose flatBroadcastTimes is empty becomes null, so segmentList is cleared
        // rather than set to an empty list.
        val segmentList = (contentRetriever.retrieveBroadcastTimes(ftvVideo, epgRequestState))?.takeIf { (it.flatBroadcastTimes.isNotEmpty()) }

        ftvVideo.internalMedia?.segmentList = segmentList

        // Runs only for a positive duration, which is passed as both of the last two arguments.
        ftvVideo.internalMedia?.duration?.takeIf { (it > 0) }?.also { duration ->
            val currentProgramBroadcastTime = TimeshiftUtil.getCurrentProgramBroadcastTime(ftvVideo, null, duration, duration)
            if (currentProgramBroadcastTime != null) {
                (ftvVideo.infoOeuvre as? InfoOeuvreVideo)?.let {
                    // The current program's markers are combined with the InfoOeuvreVideo's
                    // existing currentMarkers, and the result replaces them.
                    it.currentMarkers = MarkerUtils.copyNonNullMarkers(currentProgramBroadcastTime.markers, (ftvVideo.infoOeuvre as? InfoOeuvreVideo)?.currentMarkers)
                }
            }
            // This runs inside an async on coroutineScope, so the event is explicitly switched to
            // the Main dispatcher.
            withContext(Dispatchers.Main) {
                eventsManager?.onMediaInitEvent(MediaInitEventType.BROADCAST_TIME_START)
            }
        }

    }

    internal suspend fun highlightsCall(ftvVideo: FtvVideo) {
        if (ftvVideo.isHighlightable()) {
            // With no internalMedia the highlights are never requested.
            ftvVideo.internalMedia?.let {
                it.highlightList = contentRetriever.retrieveHighlights(ftvVideo)
            }
        }
    }

    /**
     * An ads plan goes to the listener only for non-DOWNLOAD media whose pub.enabled is true and
     * which has at least one of preroll, pauseroll or midroll enabled. For example, with pub
     * enabled, preroll false and midroll true, adsEnabled is true. Missing markers count as false.
     */
    internal fun adsRetrieverCall(video: FtvMedia.FtvVideo) {
        var adsEnabled = false
        if (video.type != FtvMedia.Type.DOWNLOAD) {
            val isUserTypeAdsEnabled = video.infoOeuvre?.markers?.pub?.enabled == true
            val isPrerollAdsEnabled =
                video.infoOeuvre?.markers?.pub?.preroll?.enabled == true
            val isPauserollAdsEnabled =
                video.infoOeuvre?.markers?.pub?.pauseroll?.enabled == true
            val isMidPreAdsEnabled =
                video.infoOeuvre?.markers?.pub?.midroll?.let {
                    it.enabled == true
                } ?: false

            adsEnabled =
                isUserTypeAdsEnabled && (isPrerollAdsEnabled || isPauserollAdsEnabled || isMidPreAdsEnabled)

            if (adsEnabled) {
                (video.infoOeuvre as? InfoOeuvreVideo)?.let { videoOeuvre ->
                    listener?.let { adsListener ->
                        val videoDuration = videoOeuvre.realDuration
                        // Missing ids are sent as empty strings.
                        val csid = videoOeuvre.csid.orEmpty()
                        val caid = videoOeuvre.caid.orEmpty()
                        val afid = videoOeuvre.afid.orEmpty()
                        val sfid = videoOeuvre.sfid.orEmpty()

                        adsListener.onAdsPlanReceived(csid, caid, afid, sfid, videoDuration)
                    }
                }
            }
        }
    }

    private fun loadABTests() {
    }

    internal suspend fun k7Call(ftvPlayerSession: FtvPlayerSession, countryCode: String?) {
        // K7_START and K7_END bracket retrieval. A throwing retrieval skips K7_END. Media that is
        // neither video nor audio gets only the two events.
        eventsManager?.onMediaInitEvent(MediaInitEventType.K7_START)
        if (ftvPlayerSession.media is FtvVideo) {
            contentRetriever.retrieveVideo(
                ftvPlayerSession,
                countryCode ?: ""
            )
        } else if (ftvPlayerSession.media is FtvAudio) {
            contentRetriever.retrieveAudio(ftvPlayerSession)
        }
        eventsManager?.onMediaInitEvent(MediaInitEventType.K7_END)
    }

    /**
     * Returns the user's country code, falling back to "FR" when geolocation fails with a
     * non-fatal error.
     */
    internal suspend fun geolocCall(): String {
        eventsManager?.onMediaInitEvent(MediaInitEventType.GEOLOC_START)
        var countryCode: String

        try {
            countryCode = geoLocator.getUserCountryCode()
        } catch (e: FtvPlayerException) {
            // Exceptions without an error, or with a fatal one, propagate and end execute with
            // Result.Error. Non-fatal ones are reported and swallowed.
            if (e.error == null || e.error!!.fatal) {
                throw e
            }
            countryCode = "FR"
            eventsManager?.onError(e)
        }

        return countryCode
    }

    internal suspend fun tokenize(ftvVideo: FtvVideo) {
        eventsManager?.onMediaInitEvent(MediaInitEventType.TOKENIZER_START)
        try {
            tokenizer.tokenize(ftvVideo)
        } catch (e: FtvPlayerException) {
            // Same policy as geolocCall, so TOKENIZER_END is still emitted after a non-fatal
            // tokenizer error.
            if (e.error == null || e.error!!.fatal) {
                throw e
            }
            eventsManager?.onError(e)
        }

        eventsManager?.onMediaInitEvent(MediaInitEventType.TOKENIZER_END)
    }

    internal fun pathValider(video: FtvVideo, countryCode: String?) {
        eventsManager?.onMediaInitEvent(MediaInitEventType.PATH_VALIDER_START)
        // A null country code is passed as an empty string.
        videoPathValider.valid(video, countryCode ?: "")
    }

    internal suspend fun retrieveDAI(video: FtvVideo, consent: FtvConsent?) {
        // Retrieve DAI
        video.infoOeuvre?.let {
            // Plain let runs even when dai is null, so daiAvailable is true only for a non-null,
            // non-empty dai token.
            val daiAvailable = (it as? InfoOeuvreVideo)?.video?.token?.dai.let { dai ->
                dai != null && dai.isNotEmpty()
            }

            if (daiAvailable) {
                eventsManager?.onMediaInitEvent(MediaInitEventType.DAI_RETRIEVER_START)
                // If daiRetriever is null, trackingUrl is set to null.
                video.trackingUrl =
                    daiRetriever?.retrieveDai(video, consent?.freeWheelConsent)
            }
        }
    }

    /**
     * Every exception thrown by the steps is caught here, so execute always returns a Result
     * rather than throwing.
     */
    override suspend fun execute(ftvPlayerSession: FtvPlayerSession) =  try {
            if (ftvPlayerSession.media.type == FtvMedia.Type.OFFLINE) {
                ftvPlayerSession.media.internalMedia?.originalManifestUrl =
                    ftvPlayerSession.media.internalMedia?.url
                // Offline media emits K7_END with no preceding K7_START and skips all remote
                // calls.
                eventsManager?.onMediaInitEvent(MediaInitEventType.K7_END)

                Scheduler.Result.Success(ftvPlayerSession.media)
            } else {
                Log.v(LOG_TAG, "Scheduler prepare: $ftvPlayerSession")
                loadABTests()
                if (ftvPlayerSession.media is FtvVideo) {
                    (executeWithVideo(ftvPlayerSession))
                } else {
                    executeWithAudio(ftvPlayerSession)
                }
                // Copied after the steps run, so originalManifestUrl holds the url as the steps
                // left it.
                ftvPlayerSession.media.internalMedia?.originalManifestUrl =
                    ftvPlayerSession.media.internalMedia?.url

                Scheduler.Result.Success(ftvPlayerSession.media)
            }
        } catch (e: Exception) {
            // Player exceptions pass through unchanged. Any other exception is wrapped as
            // UnknowError with the session described in extraDetails.
            if (e is FtvPlayerException) {
                Scheduler.Result.Error(ftvPlayerSession.media, e)
            } else {
                Scheduler.Result.Error(
                    ftvPlayerSession.media,
                    FtvPlayerException(
                        FtvPlayerError.UnknowError,
                        null,
                        e,
                        extraDetails = arrayOf(
                            "Unidentified error when preparing playlistItem : $ftvPlayerSession"
                        )
                    )
                )
            }
        }

    private suspend fun executeWithAudio(ftvPlayerSession: FtvPlayerSession) {
        k7Call(ftvPlayerSession, null)
    }

    private suspend fun executeWithVideo(ftvPlayerSession: FtvPlayerSession) {
        // The cast holds because execute routes only FtvVideo media here.
        val video = ftvPlayerSession.media as FtvVideo
        // The country code is resolved first because k7Call, internalMedia and pathValider all use
        // it.
        val countryCode = geolocCall()
        k7Call(ftvPlayerSession, countryCode)
        ftvPlayerSession.media.internalMedia?.countryCode = countryCode

        // Waits for all four tasks. A failure in any of them is rethrown here and reaches
        // execute's catch.
        awaitAll(
            coroutineScope.async { epgCall(video) },
            coroutineScope.async { highlightsCall(video) },
            coroutineScope.async { adsRetrieverCall(video) },
            coroutineScope.async {
                // DAI retrieval, tokenizing and path validation run in this order inside one
                // coroutine, while the other three tasks run alongside.
                retrieveDAI(video, ftvPlayerSession.consent)
                tokenize(video)
                pathValider(video, countryCode)
            }
        )
    }
}
