/*
 * Loads a recommended video playlist and lets the user delete videos from it, reporting each step
 * through displayState. fetchPlaylist caches the current user, and deleteVideo needs that cached
 * user's public id.
 */
package fr.telrobex.yatta.presentation.presenter.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.recommendation.RecommendationRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class RecommendationViewModel(private val userRepository: UserInfoRepository,
                              private val playlistRepository: PlaylistRepository,
                              private val transformer: ProxySectionTransformer,
                              private val recommendationRepository: RecommendationRepository,
                              private val dispatcher: CoroutineDispatcher) : ViewModel(), PlaylistViewModel {

    /**
     * Set only by fetchPlaylist; while it is null, deleteVideo reports DeleteError without calling
     * the repository.
     */
    private var user: User? = null
    override val displayState = MutableLiveData<VideosDisplayState>()

    override fun fetchPlaylist(link: String?) {
        link?.let {
            // Loading is set synchronously with value, while results from the dispatcher coroutine
            // use postValue.
            displayState.value = VideosDisplayState.Loading

            viewModelScope.launch(dispatcher) {
                user = userRepository.getUserInfo()
                val data = playlistRepository.getPlaylist(getUrl(link, user))
                val value = if (data != null) {
                    val videos = transformer.transform(data).contents?.filterIsInstance<Video>()

                    // Empty covers both null contents and contents with no Video items; for
                    // example, a section holding only non-video entries filters to an empty list.
                    if (videos.isNullOrEmpty()) {
                        VideosDisplayState.Empty
                    } else {
                        VideosDisplayState.Success(videos)
                    }
                } else {
                    // A null playlist becomes null here, and the elvis below turns it into Error.
                    null
                } ?: VideosDisplayState.Error

                displayState.postValue(value)
            }
        } ?: run {
            // A null link fails at once, without launching any work.
            displayState.value = VideosDisplayState.Error
        }
    }

    fun deleteVideo(video: Video) {
        viewModelScope.launch(dispatcher) {
            // Loading is posted before the user check, so observers see it even when the check
            // then fails.
            displayState.postValue(VideosDisplayState.Loading)

            val currentUser = user
            val publicId = currentUser?.publicId

            if (currentUser == null || publicId == null) {
                displayState.postValue(VideosDisplayState.DeleteError)
            } else {
                // The video id is sent as a string with the user's public id; a false result maps
                // to DeleteError.
                val isSuccess = recommendationRepository.deleteRecommendedVideos(publicId, video.id.toString())

                val value = if (isSuccess) {
                    VideosDisplayState.Delete(video)
                } else {
                    VideosDisplayState.DeleteError
                }

                displayState.postValue(value)
            }
        }
    }
}
