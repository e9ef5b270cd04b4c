/*
 * Sealed states for a video list: loading, load error, loaded videos, a deleted video, delete
 * failure, or no videos.
 */
package fr.telrobex.yatta.presentation.presenter.video

import fr.telrobex.yatta.domain.content.Video

sealed class VideosDisplayState {
    object Loading : VideosDisplayState()
    object Error : VideosDisplayState()
    data class Success(val videos: List<Video>) : VideosDisplayState()
    data class Delete(val deletedVideo: Video) : VideosDisplayState()
    object DeleteError : VideosDisplayState()
    object Empty : VideosDisplayState()
}
