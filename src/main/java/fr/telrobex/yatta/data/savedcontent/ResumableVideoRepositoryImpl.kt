/*
 * Sends a video's playback position to the server for the current user, but only when the video
 * reports itself as savable for that user. Any exception is logged and swallowed.
 */
package fr.telrobex.yatta.data.savedcontent

import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.savedcontent.repository.ResumableVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import timber.log.Timber

class ResumableVideoRepositoryImpl(
    private val apiService: ResumableVideoApiService,
    private val userRepository: UserInfoRepository,
) : ResumableVideoRepository {

    override suspend fun setResumableVideoInServer(resumableVideo: ResumableVideo) {
        try {
            val user = userRepository.getUserInfo()
            if (!resumableVideo.isSavable(user)) return
            // A missing token or uid is sent as an empty string.
            apiService.setVideoSeekPosition(user.seekToken ?: "", user.uid ?: "", resumableVideo)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
