/*
 * Builds the video list for a connected user by merging locally stored resumable videos with a
 * remote playlist, and deletes saved videos on request. Results reach observers through
 * displayState: Loading is set first, then one final state is posted from a coroutine on the
 * injected dispatcher. fetchPlaylist caches the user, and deleteVideo reads that cached user, so a
 * delete before any fetch sends empty token and uid strings.
 */
package fr.telrobex.yatta.presentation.presenter.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ResumableVideoViewModel(
    private val userRepository: UserInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val savedContentRepository: SavedContentRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val transformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher
) : ViewModel(), PlaylistViewModel {

    /**
     * Loading is set directly from the caller's thread, while background results use postValue
     * because setValue is only allowed on the main thread.
     */
    override val displayState = MutableLiveData<VideosDisplayState>()
    /**
     * Written only by fetchPlaylist and stays null until its coroutine has read the user info.
     */
    private var user : User? = null

    override fun fetchPlaylist(link: String?) {
        // A null link sets Error at once and starts no coroutine.
        link?.let { playlistLink ->
            displayState.value = VideosDisplayState.Loading

            viewModelScope.launch(dispatcher) {
                user = userRepository.getUserInfo()
                val isConnected = user?.isConnected ?: false
                val uId = user?.uid

                // Chooses the single posted state: a user who is not connected or has no uid gives
                // Empty, a null playlist gives Error, an empty merged list gives Empty, and
                // anything else gives Success.
                displayState.postValue(when {
                    isConnected && uId != null -> {
                        // The playlist link holds a ":userUId" placeholder for the connected user's id
                        val playlist = playlistRepository.getPlaylist(playlistLink.replace(":userUId", uId))
                        // Resumable entries whose offline video lookup returns null are dropped
                        // rather than failing the whole list.
                        val resumableVideos = playbackLocalVideoRepository.getOfflineResumableVideo()
                                .mapNotNull { video ->
                                    getVideoFromResumable(video)
                                }
                        playlist?.let {
                            // Resumable videos go first, so a video in both lists keeps its
                            // resumable copy with its progress. For example, id 5 in both lists
                            // gives one entry, the resumable one.
                            combineList(
                                    resumableVideos,
                                    transformer.transform(it).contents?.filterIsInstance<Video>() ?: emptyList()
                            ).let { videos ->
                                when {
                                    videos.isEmpty() -> VideosDisplayState.Empty
                                    else -> VideosDisplayState.Success(videos)
                                }
                            }
                        } ?: VideosDisplayState.Error
                    }
                    else -> VideosDisplayState.Empty
                })


            }
        } ?: run {
            displayState.value = VideosDisplayState.Error
        }
    }

    fun deleteVideo(video: Video) {
        displayState.postValue(VideosDisplayState.Loading)

        viewModelScope.launch(dispatcher) {
            // Without a cached user, both the token and the uid are sent as empty strings.
            val deleteResult = savedContentRepository.deletePlaybackVideos(video.id.toString(), user?.seekToken ?: "", user?.uid ?: "")
            // Any result other than true is reported as DeleteError.
            if(deleteResult == true) {
                displayState.postValue(VideosDisplayState.Delete(video))
            } else{
                displayState.postValue(VideosDisplayState.DeleteError)
            }
            // The confirmed-delete event is sent whatever the outcome of the deletion.
            sendEventUseCase.execute(TrackingEvent.Click.DeleteVideoConfirmed(video))
        }
    }

    fun trackDeleteVideo(video: Video) {
        // This uses viewModelScope's own main dispatcher, not the injected one.
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Click.DeleteVideo(
                video
            )
        ) }
    }

    private fun getVideoFromResumable(resumableVideo : ResumableVideo): Video? {
        // The stored id is converted with toInt, and a missing offline video yields null, which
        // the caller filters out.
        return videoOfflineRepository.getVideo(resumableVideo.videoId.toInt())?.apply {
            progress = resumableVideo.progress
            // The stored fraction is scaled and truncated, so 0.425 becomes 42.
            percentage = (resumableVideo.percentage * 100).toInt()
            isResumable = true
        }
    }


    /**
     * distinctBy keeps the first occurrence of each id, so entries from list1 win over duplicates
     * in list2.
     */
    private fun combineList(list1: List<Video>, list2 : List<Video>) =
        (list1 + list2).distinctBy { it.id }

    companion object
}
