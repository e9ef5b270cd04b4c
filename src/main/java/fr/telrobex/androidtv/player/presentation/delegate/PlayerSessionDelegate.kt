/*
 * Manages playback session state for a list of TV items and builds the player session for the
 * chosen one. init stores the first video and the list, and picks the current video by matching
 * siId. createPlayerSession then works out a start position: zero for live, otherwise remote
 * progress for the page merged with local resumable data, cached per page and video id. It passes
 * that position, with ads and tracking data, into an FtvPlayerSession. During playback, callers
 * update progressVideoInSec and duration and call onVideoProgressChanges, which saves progress
 * when it has moved far enough. Outside Amazon builds it also keeps the Watch Next channel in
 * step, swapping in the next content once the video completes.
 */
package fr.telrobex.androidtv.player.presentation.delegate

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.androidtv.player.core.NextContentRepository
import fr.telrobex.androidtv.player.data.repository.ResumableVideoSavingRepository
import fr.telrobex.androidtv.player.domain.mappers.ResumableVideoMapper
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.watchnext.WatchNextChannelWrapper
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PlayerPianoParams
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

class PlayerSessionDelegate(
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val playbackVideoRepository: PlaybackVideoRepository,
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val resumableVideoSavingRepository: ResumableVideoSavingRepository,
    private val brandIndicator: BrandIndicator,
    private val watchNextChannelWrapper: WatchNextChannelWrapper,
    private val nextContentRepository: NextContentRepository,
    private val transformer: AndroidTvItemTransformer,
    private val resumableVideoMapper: ResumableVideoMapper,
    private val trackingDelegate: PlayerTrackingDelegate,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Makes the completion branch run once per video, deleting the Watch Next item and adding next
     * content, until resetVideoProgressValue clears it.
     */
    private var completionHandled: Boolean = false

    // Video
    var firstVideo: AndroidTvItem? = null
    var currentVideo: AndroidTvItem? = null
    var currentMedia: FtvMedia? = null
    /**
     * Position in seconds. Session creation sets it from the resolved progress, callers update it
     * during playback, and the save and Watch Next logic read it.
     */
    var progressVideoInSec: Int = 0
    var duration: Int = 0

    var videos: List<AndroidTvItem> = listOf()
    /**
     * Keyed by page and video id, so asking again for the same pair skips the repository and
     * datastore calls. Entries are never removed here.
     */
    private val remoteProgressCache = mutableMapOf<Pair<Int, Long>, Int>()
    /**
     * Zero means nothing has been saved yet, which makes isProgressSaveNeeded return true whatever
     * the distance.
     */
    private val lastSavedProgress = AtomicReference<Int>(0)
    private val lastProgressPercent = AtomicReference<Int>(0)

    val markerPiano: MarkerPiano?
        get() = trackingDelegate.markerPiano

    val pianoParams: PlayerPianoParams?
        get() = trackingDelegate.pianoParams

    /**
     * Returns the second value of the first pair whose first value matches videoId. Gives 0 when
     * the repository returns null or nothing matches.
     */
    private suspend fun findPlaybackProgress(page: Int, videoId: Long): Int {
        return playbackVideoRepository.getPlaybackVideos(page)
            ?.find { it.first.toLong() == videoId }?.second?.toInt() ?: 0
    }

    private suspend fun createPlayerSessionForPage(
        page: Int,
        video: FtvMedia.FtvVideo,
        ftvConsent: FtvConsent,
    ): FtvPlayerSession? {
        val currentVideoPlaybackRemoteProgress = getVideoPlaybackRemoteProgress(page)

        return updateProgressAndCreatePlayerSession(
            currentVideoPlaybackRemoteProgress,
            video,
            ftvConsent
        )
    }

    /**
     * Reads progress as a percentage of the duration, with the milliseconds cut down to whole
     * seconds. For example, 40 with 1,800,000 ms gives 40/100 × 1800 = 720 seconds.
     */
    private fun progressInSeconds(
        progress: Int,
        firstVideoDurationInMs: Long
    ): Int {
        return ((progress.toFloat() / FULL_PERCENT) * TimeUnit.MILLISECONDS.toSeconds(
            firstVideoDurationInMs
        )).toInt()
    }

    /**
     * Does nothing without a current video or with an empty programPath. A null from the
     * repository or the transformer also adds nothing.
     */
    private suspend fun addNextContentToWatchNext() {
        val video = currentVideo ?: return
        if (video.programPath.isEmpty()) return
        nextContentRepository.getNextContent(
            video.programPath,
            video.id.toString()
        )?.let { transformer.toAndroidTvItem(it, -1L) }?.let {
            watchNextChannelWrapper.addNextItem(it)
        }
    }

    /**
     * A save is skipped only when the position moved less than 60 seconds since the last save and
     * a save has already happened. With 300 last saved, 350 gives false and 360 gives true.
     */
    private fun isProgressSaveNeeded(progress: Int): Boolean {
        return !(abs(progress - lastSavedProgress.get()) < SAVE_THRESHOLD_SEC && lastSavedProgress.get() != 0)
    }

    private suspend fun updateProgressAndCreatePlayerSession(
        progress: Int,
        video: FtvMedia.FtvVideo,
        ftvConsent: FtvConsent
    ): FtvPlayerSession? {
        progressVideoInSec = progress
        return createPlayerSession(ftvConsent, video)
    }

    // <editor-fold desc="Public methods">

    suspend fun createPlayerSession(
        ftvConsent: FtvConsent,
        isLive: Boolean,
        page: Int,
        video: FtvMedia.FtvVideo
    ): FtvPlayerSession? {
        // Live content always starts at 0 and skips the remote progress lookup.
        return if (isLive) {
            updateProgressAndCreatePlayerSession(0, video, ftvConsent)
        } else {
            createPlayerSessionForPage(page, video, ftvConsent)
        }
    }

    /**
     * Returns 0 when there is no current video. The resolved value is cached, including a 0 that
     * follows deleting a completed entry.
     */
    suspend fun getVideoPlaybackRemoteProgress(page: Int): Int {
        val currentVideo = currentVideo ?: return 0
        val key = page to currentVideo.id

        remoteProgressCache[key]?.let {
            return it
        }

        val remoteProgress = findPlaybackProgress(page, currentVideo.id)
        val resolvedProgress = resolveRemoteProgress(remoteProgress, currentVideo)

        remoteProgressCache[key] = resolvedProgress
        return resolvedProgress
    }

    /**
     * The remote value is scaled against firstVideo's duration, and the larger of the local
     * seconds and those remote seconds wins. With local 500 s at 50% and remote 40 of 1800 s (720
     * s), the result is 720. At a local percentage of 96 or more, the entry is deleted and
     * playback restarts at 0.
     */
    private suspend fun resolveRemoteProgress(
        remoteProgress: Int,
        currentVideo: AndroidTvItem
    ): Int {
        val resumableVideo = resumableVideoDataStore.getResumableVideos()
            ?.find { it.videoId == currentVideo.id.toString() }

        val localProgress = resumableVideo?.progress ?: 0
        val percentage = (resumableVideo?.percentage ?: 0).toFloat()
        val firstVideoProgressInSeconds =
            firstVideo?.durationMillis?.let { progressInSeconds(remoteProgress, it) } ?: 0

        return if (percentage < COMPLETION_PERCENT) {
            if (localProgress >= firstVideoProgressInSeconds) localProgress else firstVideoProgressInSeconds
        } else {
            resumableVideoDataStore.deleteResumableVideo(currentVideo.id.toString())
            0
        }
    }

    suspend fun onVideoProgressChanges() {
        withContext(dispatcher) {
            val video = currentVideo ?: return@withContext
            // Guards the division below against zero duration and leaves live streams untracked.
            if (duration == 0 || video.isLive) return@withContext

            // For example, 900 seconds of 1800 gives 50.
            val progressPercent = 100f * (progressVideoInSec.toFloat() / duration)

            // <editor-fold desc="Start Section, Always track">
            if (progressPercent > MIN_PROGRESS_PERCENT) {
                // Skips the save when the threshold is not met, unless the percent just reached
                // exactly 100 and the last stored percent was not already 100.
                val isNotSave =
                    !isProgressSaveNeeded(progressVideoInSec) && (progressPercent != 100f || lastProgressPercent.get().toFloat() == progressPercent)

                if (isNotSave) {
                    lastProgressPercent.set(progressPercent.toInt())
                } else {
                    lastProgressPercent.set(progressPercent.toInt())
                    lastSavedProgress.set(progressVideoInSec)
                    updateTransactionApiWithProgress()
                }
            }

            // </editor-fold>

            if (brandIndicator.isAmazon
            ) return@withContext

            // <editor-fold desc="Start Section, Only if not amazon build">
            if (progressPercent > MIN_PROGRESS_PERCENT && progressPercent <= 100f) {
                watchNextChannelWrapper.addOrUpdateItem(video, progressVideoInSec.toLong())
            }

            if (progressPercent >= 100f) {
                if (completionHandled) return@withContext
                completionHandled = true
                watchNextChannelWrapper.deleteItem(video.id)
                addNextContentToWatchNext()
            }
        }
        // </editor-fold>
    }

    suspend fun updateTransactionApiWithProgress() {
        val video = currentVideo ?: return
        // Writes the mapped entry to the local datastore first and then to the remote repository.
        if (video.isLive || progressVideoInSec < 0) return
        withContext(dispatcher) {
            val resumableVideo = resumableVideoMapper.invoke(video, progressVideoInSec, duration)
            resumableVideoDataStore.upsertVideo(resumableVideo)
            resumableVideoSavingRepository.saveResumableVideo(resumableVideo)
        }
    }

    suspend fun createPlayerSession(
        ftvConsent: FtvConsent,
        ftvVideo: FtvMedia.FtvVideo
    ): FtvPlayerSession? {
        // Returns null until init has set a current video.
        val currentVideo = currentVideo ?: return null

        // Mutates the passed video in place. The start position is set only for positive progress
        // on non-live content.
        ftvVideo.apply {
            adsConfig = AdsConfig(env = getCurrentEnvironmentUseCase.adsConfig())
            pianoTrackingData = trackingDelegate.getTrackingData()
            if (progressVideoInSec > 0 && !currentVideo.isLive) {
                startPositionSec = progressVideoInSec
            }
        }

        val isLoginRequired = currentVideo.isLoginRequired(brandIndicator)

        return FtvPlayerSession(
            ftvVideo,
            ftvConsent,
            loginRequired = isLoginRequired,
            space = if (isInOkooModeUseCase.invoke()) JEUNESSE_SECTION else null,
        )
    }

    fun resetVideoProgressValue() {
        lastSavedProgress.set(0)
        completionHandled = false
    }

    suspend fun init(
        firstVideo: AndroidTvItem,
        videos: List<AndroidTvItem>,
        sliderType: String?,
        position: Int?,
    ) {
        this.firstVideo = firstVideo
        // An empty list falls back to a list holding just firstVideo, so videos is never empty
        // after init.
        this.videos = videos.ifEmpty { listOf(firstVideo) }

        currentMedia = null
        // Null when no item shares firstVideo's siId, which makes createPlayerSession return null.
        currentVideo = this.videos.firstOrNull { it.siId == firstVideo.siId }
        trackingDelegate.init(
            recoSubType = sliderType,
            recoPosition = position,
            videoId = firstVideo.id
        )
    }

    /**
     * An unknown id returns false.
     */
    fun isLoginRequiredForVideo(sId: String): Boolean {
        val clickedVideo = videos.find { it.siId == sId } ?: return false
        return clickedVideo.isLoginRequired(brandIndicator)
    }

    /**
     * Returns true only when the current video is the last in the list. A current video missing
     * from the non-empty list gives index -1 and false.
     */
    fun isNextVideoNotAvailable(): Boolean {
        val video = currentVideo ?: return false
        if (video.isLive) return false

        val currentIndex = videos.indexOfFirst {
            it == currentVideo
        }

        return currentIndex == videos.lastIndex
    }

    // </editor-fold>

    companion object {
        private const val JEUNESSE_SECTION = "jeunesse"
        /**
         * Compared with the stored resumable percentage. The save threshold is in seconds and the
         * minimum progress is a percent.
         */
        private const val COMPLETION_PERCENT = 96
        private const val SAVE_THRESHOLD_SEC = 60
        private const val MIN_PROGRESS_PERCENT = 0.001
        private const val FULL_PERCENT = 100
    }
}
