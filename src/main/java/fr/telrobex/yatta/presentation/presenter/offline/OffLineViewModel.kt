/*
 * Backs a screen of downloaded videos: it loads stored offline entries, adds each one's local
 * playback progress, and publishes Loading, Empty or Success through displayState. Delete, retry
 * and re-download requests go to the offline repository on the injected dispatcher, which defaults
 * to Dispatchers.IO. Most other methods only report analytics: a TrackingEvent through
 * sendEventUseCase.execute and, for some, a Piano event built from properties returned by
 * downloadTrackingHelper. refreshExpiredVideo only patches a list that is already shown as
 * Success, so it depends on fetchDownloadVideo having posted one first.
 */
package fr.telrobex.yatta.presentation.presenter.offline

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import fr.telrobex.yatta.domain.analytics.TrackingError
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every coroutine runs in viewModelScope, so pending work is cancelled when the ViewModel is
 * cleared. Repository calls and most tracking run on dispatcher, while some execute calls are
 * launched without a dispatcher and use the scope's default one.
 */
class OffLineViewModel(
    private val videoOfflineRepository: VideoOfflineRepository,
    private val videoMapper: VideoOfflineEntityDataMapper,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val downloadTrackingHelper: DownloadTrackingHelper,
) : ViewModel() {

    /**
     * Writers use postValue because they run on dispatcher, off the main thread. If several posts
     * land before the main thread runs, observers see only the last one.
     */
    val displayState: MutableLiveData<OfflineDisplayState> by lazy {
        MutableLiveData<OfflineDisplayState>()
    }

    // -1 while no page has been selected
    var pageSelected = -1


    /**
     * Always posts Loading first. It then posts Empty for a null or empty result and Success
     * otherwise, so exactly two states follow each call.
     */
    fun fetchDownloadVideo() {
        viewModelScope.launch(dispatcher) {
            displayState.postValue(OfflineDisplayState.Loading)
            val listOftVideoOfflineAndActuals = videoOfflineRepository.getAllVideoOffline()

            when {

                // A null result from the repository is shown the same way as an empty list.
                listOftVideoOfflineAndActuals == null -> {
                    displayState.postValue(OfflineDisplayState.Empty)
                }

                else -> {
                    // Entries are updated in place before being posted, so Success carries the
                    // list with the playback progress and percentage already set. An entry is
                    // marked resumable only when it has some progress.
                    listOftVideoOfflineAndActuals.forEach {
                        // Progress and percentage are looked up with the mapped Video, not with
                        // the stored offline entity.
                        val video = videoOfflineRepository.mapVideoOfflineToVideo(it.videoOffline)
                        it.videoOffline.progress =
                            playbackLocalVideoRepository.getProgressPlaybackVideos(video).toInt()
                        it.videoOffline.percentage =
                            playbackLocalVideoRepository.getPercentagePlaybackVideos(video).toInt()
                        // Derived from progress, so it must be assigned after progress. For
                        // example, progress 0 gives false and progress 35 gives true.
                        it.videoOffline.isResumable =
                            it.videoOffline.progress > 0
                    }
                    // Emptiness is checked after the loop, which does nothing on an empty list.
                    if (listOftVideoOfflineAndActuals.isEmpty()) {
                        displayState.postValue(OfflineDisplayState.Empty)
                    } else displayState.postValue(
                        OfflineDisplayState.Success(
                            listOftVideoOfflineAndActuals
                        )
                    )
                }
            }
        }
    }

    /**
     * A null id is ignored; the coroutine still starts but deletes nothing.
     */
    fun deleteThisVideo(id: String?) {
        viewModelScope.launch(dispatcher) {
            id?.let {
                videoOfflineRepository.deleteVideo(it)
            }
        }
    }

    /**
     * Returns at once; the restart runs later on dispatcher, keyed only by videoId.
     */
    fun reStartDownloadThisVideoWithId(videoId: String, context: Context) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.reStartDownloadThisVideoWithId(videoId)
        }
    }

    /**
     * The two events are launched independently on different dispatchers, so their order of
     * delivery is not fixed.
     */
    fun notifyClickOnRegister() {
        sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_UP))
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SignUpInMySpaceTab) }
    }

    fun notifyClickOnConnect() {
        sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_IN))
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SignInInMySpaceTab) }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the deletion. The entity is mapped to a
     * Video first because the repository deletes by Video.
     */
    fun deleteDownload(videoOffline: VideoOffline) = viewModelScope.launch(dispatcher) {
        val video = videoMapper.transformVideoOfflineToVideo(videoOffline)
        videoOfflineRepository.deleteVideoOffline(video)
    }

    /**
     * A retry re-inserts the mapped Video into the repository.
     */
    fun retryDownload(videoOffline: VideoOffline, context: Context) = viewModelScope.launch(dispatcher) {
        val video = videoMapper.transformVideoOfflineToVideo(videoOffline)
        videoOfflineRepository.insertVideoOffline(video)
    }

    /**
     * The mapping runs on the calling thread before the launch. The source label is always
     * "player", and the Piano screen event depends on the helper returning properties.
     */
    fun notifyBottomSheetVisibility(type: String, videoOffline: VideoOffline, pianoEvent: AdditionalPropertiesKeys) {
        val video = videoMapper.transformVideoOfflineToVideo(videoOffline)
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.DownloadBottomSheet(video, type, "player")) }
        manageTrackingScreen(pianoEvent)
    }

    fun notifyBottomSheetButtonClick(type: String, labelButton: String, videoOffline: VideoOffline, pianoEvent: AdditionalPropertiesKeys) {
        val video = videoMapper.transformVideoOfflineToVideo(videoOffline)
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.DownloadBottomSheet(video, type, labelButton, "player")) }
        manageTrackingClick(pianoEvent)
    }

    /**
     * Both the snackbar event and the Piano failure screen are sent only when the repository finds
     * a video for videoId. An unknown id sends nothing.
     */
    fun notifyDisplayErrorSnackBar(videoId: String, trackingError: TrackingError) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.getVideoWithIdDiffusion(videoId)?.let {
                sendEventUseCase.execute(TrackingEvent.PagePublisher.SnackBarDownloadVideoFailed(it, trackingError))
                trackDownloadFailure()
            }
        }
    }

    /**
     * isReLaunch picks the relaunch touch event; false sends the delete touch event. Nothing is
     * sent when the id is unknown.
     */
    fun notifyClickOnErrorSnackBar(videoId: String, trackingError: TrackingError, isReLaunch: Boolean) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.getVideoWithIdDiffusion(videoId)?.let {

                if (isReLaunch) {
                    sendEventUseCase.execute(TrackingEvent.TouchPublisher.SnackBarDownloadVideoFailedReLaunch(it, trackingError))
                } else sendEventUseCase.execute(TrackingEvent.TouchPublisher.SnackBarDownloadVideoFailedDelete(it, trackingError))
            }
        }
    }

    /**
     * As with the failure snackbar, nothing is tracked unless the video is found.
     */
    fun notifyDisplaySuccessSnackBar(videoId: String) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.getVideoWithIdDiffusion(videoId)?.let {
                sendEventUseCase.execute(TrackingEvent.PagePublisher.SnackBarDownloadSuccess(it))
                trackDownloadSuccess()
            }
        }
    }

    fun notifyClickOnSuccessSnackBar(videoId: String, labelButton: String) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.getVideoWithIdDiffusion(videoId)?.let {

                sendEventUseCase.execute(TrackingEvent.TouchPublisher.SnackBarDownloadSuccess(it, labelButton))
            }
        }
    }

    /**
     * No lookup is needed here; only the button label is reported.
     */
    fun notifyClickOnSnackBarDeleteConfirmation(labelButton: String) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.execute(TrackingEvent.TouchPublisher.SnackBarDownloadDelete(labelButton))
        }
    }

    /**
     * The insert comes before the refresh so that the list reread by refreshExpiredVideo contains
     * the new entry. The refresh starts its own coroutine, so it can still be running when the
     * event is sent.
     */
    fun onExpiredVideoDownloaded(video: Video, context: Context) {
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.insertVideoOffline(video)
            refreshExpiredVideo(video)
            sendEventUseCase.execute(TrackingEvent.PagePublisher.ExpiredVideoRelaunched(video))
        }
    }

    /**
     * The screen and click tracking for deletion share the DOWNLOAD_DELETE key.
     */
    fun trackDeleteVideoScreen() {
        manageTrackingScreen(AdditionalPropertiesKeys.DOWNLOAD_DELETE)
    }

    fun trackDeleteVideoClick() {
        manageTrackingClick(AdditionalPropertiesKeys.DOWNLOAD_DELETE)
    }

    private fun trackDownloadSuccess() {
        manageTrackingScreen(AdditionalPropertiesKeys.DOWNLOAD_SUCCESS)
    }

    private fun trackDownloadFailure() {
        manageTrackingScreen(AdditionalPropertiesKeys.DOWNLOAD_FAILURE)
    }

    /**
     * When the helper returns null for this key, no Piano click is sent.
     */
    private fun manageTrackingClick(pianoEvent: AdditionalPropertiesKeys) {
        downloadTrackingHelper.getPropertiesForClick(pianoEvent)?.let {
            sendPianoEvent(EventWithMarkerAndProperties.Default(PianoEventKeys.CLICK.value, it))
        }
    }



    /**
     * Same pattern as manageTrackingClick, but it sends a SCREEN event.
     */
    private fun manageTrackingScreen(pianoEvent: AdditionalPropertiesKeys) {
        downloadTrackingHelper.getPropertiesForScreen(pianoEvent)?.let {
            sendPianoEvent(EventWithMarkerAndProperties.Default(PianoEventKeys.SCREEN.value, it))
        }
    }

    /**
     * Replaces one entry in the displayed list with the repository's current version, keeping its
     * position. For example, with [A, B, C] shown and video B, it posts [A, B', C]. Nothing is
     * posted if the state is not Success or the id is not in the repository.
     */
    private fun refreshExpiredVideo(video: Video) {
        viewModelScope.launch(dispatcher) {
            val videos = videoOfflineRepository.getAllVideoOffline()
            videos?.let {
                // Matches on id only; the first matching entry wins.
                val videoExpired = it.firstOrNull { video.id == it.videoOffline.id }
                videoExpired?.let { videoOfflineAndActualVideo ->
                    (displayState.value as? OfflineDisplayState.Success)?.let { displaySucess ->
                        val list = displaySucess.allVideos.map { video ->
                            if (video.videoOffline.id == videoOfflineAndActualVideo.videoOffline.id) videoOfflineAndActualVideo
                            else video
                        }

                        displayState.postValue(OfflineDisplayState.Success(list))
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget: callers do not wait, and a failure does not reach them.
     */
    private fun sendPianoEvent(event: EventPage) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    /**
     * Reports the page view with a marker built for the MY_SPACE context.
     */
    fun notifyViewVisibility() {

        viewModelScope.launch(dispatcher) {

            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.Default.buildMarker(PianoContextValues.MY_SPACE))
        }
    }

    fun continueDownload() {}
}
