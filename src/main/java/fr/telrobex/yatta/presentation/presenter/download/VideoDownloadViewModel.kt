/*
 * Drives offline downloads of a video and the analytics sent around them. A download request reads
 * the stored user, records the video through VideoOfflineRepository and posts the outcome to one
 * state object. A separate collector forwards the repository's download progress into that same
 * object. The tracking calls each launch coroutines that send either a TrackingEvent through
 * execute or a Piano event built from a marker and a property map. All work runs in
 * viewModelScope, mostly on the injected dispatcher, so it stops when the ViewModel is cleared.
 */
package fr.telrobex.yatta.presentation.presenter.download

import kotlinx.coroutines.flow.filterNotNull
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoEventDownloadKeys
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.player.SingleLiveEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoDownloadViewModel(
    private val sendEventUseCase: SendEventUseCase,
    private val userInfoRepository: UserInfoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val dispatcher: CoroutineDispatcher,
    private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModel() {

    /**
     * Download results and progress updates all go through this one object. postValue is used
     * because the writers run on the injected dispatcher, not only on the main thread.
     */
    private val _state = SingleLiveEvent<VideoDownloadState>()
    val state = _state

    /**
     * Each call starts a new collector, so calling it twice posts every progress update twice.
     */
    fun triggerObserveDownloadState(owner: LifecycleOwner) {
        observeDownloadState(owner)
    }

    fun downloadThisVideo(video: Video, context: Context) = viewModelScope.launch(dispatcher) {
        val user: User? = userInfoRepository.getUserInfo()
        // Only a user known to be logged out is blocked; a missing user still downloads
        when (user?.isConnected) {
            false -> _state.postValue(VideoDownloadState.UserNotConnected(video))
            else -> {
                // The video is inserted before the tracking event is sent and before DownloadVideo
                // is posted.
                videoOfflineRepository.insertVideoOffline(video)
                sendEventUseCase.execute(TrackingEvent.TouchPublisher.DownloadVideoOption(video))
                _state.postValue(VideoDownloadState.DownloadVideo(video))
            }
        }
    }

    private fun observeDownloadState(owner: LifecycleOwner) = viewModelScope.launch(dispatcher) {
        // filterNotNull drops null emissions, so a null never reaches the state. Collection lasts
        // until viewModelScope is cancelled.
        videoOfflineRepository.observeDownloadState().filterNotNull().collect {
            _state.postValue(VideoDownloadState.UpdateDownloadVideo(it))
        }
    }

    fun deleteVideoOffline(video: Video) = viewModelScope.launch(dispatcher) {
        // Waits 500 ms before deleting. Because the launch is not awaited, the caller returns at
        // once.
        delay(500)
        videoOfflineRepository.deleteVideoOffline(video)
    }

    /**
     * Unlike downloadThisVideo, this does no user check and posts no state. It only re-inserts the
     * video and tracks ExpiredVideoRelaunched.
     */
    fun onExpiredVideoDownloaded(video: Video, context: Context) =
        viewModelScope.launch(dispatcher) {
            videoOfflineRepository.insertVideoOffline(video)
            sendEventUseCase.execute(TrackingEvent.PagePublisher.ExpiredVideoRelaunched(video))
        }

    fun notifyBottomSheetButtonClick(
        type: String,
        labelButton: String,
        video: Video,
        pianoEvent: AdditionalPropertiesKeys?
    ) {
        // This launch uses viewModelScope's own main dispatcher, not the injected one. The Piano
        // click event runs in a separate coroutine, so the order of the two sends is not fixed.
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.TouchPublisher.DownloadBottomSheet(
                video = video,
                type = type,
                buttonLabel = labelButton,
                pageName = "player"
            )
        ) }
        // A null pianoEvent is passed on, and the helper's answer decides whether any Piano event
        // is sent.
        manageTrackingClick(pianoEvent)
    }

    fun notifyBottomSheetVisibility(type: String, video: Video, pianoEvent: AdditionalPropertiesKeys) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.PagePublisher.DownloadBottomSheet(
                video = video,
                type = type,
                pageName = "player"
            )
        ) }
        manageTrackingScreen(pianoEvent)
    }

    fun notifyDownloadButtonVisibility(video: Video) {
        viewModelScope.launch(dispatcher) {
            // Visibility passes false, so the CLICK key maps to null while the FEATURE key still
            // maps to DOWNLOADING.
            sendEventUseCase.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    event = PianoEventKeys.SCREEN.value,
                    pianoFrontAdditionalProperties = getDownloadExtraProperties(false),
                    markerPiano = video.markerPiano
                )
            )
        }
    }

    fun notifyDownloadButtonClick(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.DownloadVideoOption(video)) }
        viewModelScope.launch(dispatcher) {
            // Unlike the visibility call, this passes no event key, and the CLICK property is
            // DOWNLOAD.
            sendEventUseCase.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    pianoFrontAdditionalProperties = getDownloadExtraProperties(),
                    markerPiano = video.markerPiano
                )
            )
        }
    }

    /**
     * Both keys are always present. With isClickEvent false, the CLICK entry keeps a null value
     * rather than being left out.
     */
    fun getDownloadExtraProperties(isClickEvent: Boolean = true): Map<String, Any?> {
        return mapOf(
            AdditionalPropertiesKeys.CLICK.value to if (isClickEvent) PianoEventDownloadKeys.DOWNLOAD.value else null,
            AdditionalPropertiesKeys.FEATURE.value to PianoEventDownloadKeys.DOWNLOADING.value
        )
    }

    private fun manageTrackingClick(pianoEvent: AdditionalPropertiesKeys?) {
        // When the helper returns null, nothing is sent. Events built here carry no markerPiano,
        // unlike the download-button events.
        downloadTrackingHelper.getPropertiesForClick(pianoEvent)?.let {
            sendPianoEvent(
                EventWithMarkerAndProperties.Default(event = PianoEventKeys.CLICK.value, pianoFrontAdditionalProperties = it)
            )
        }
    }

    private fun manageTrackingScreen(pianoEvent: AdditionalPropertiesKeys) {
        downloadTrackingHelper.getPropertiesForScreen(pianoEvent)?.let {
            sendPianoEvent(
                EventWithMarkerAndProperties.Default(event = PianoEventKeys.SCREEN.value, pianoFrontAdditionalProperties = it)
            )
        }
    }

    /**
     * Fire-and-forget on the injected dispatcher, and callers do not wait for the send.
     */
    private fun sendPianoEvent(event: EventPage) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    fun deleteVideo(id: String?) = viewModelScope.launch(dispatcher) {
        // A null id is ignored silently and deletes nothing.
        id?.let {
            videoOfflineRepository.deleteVideo(it)
        }
    }

    companion object
}
