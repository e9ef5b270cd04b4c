/*
 * Keeps per-video playback progress in a local table through ResumableVideoDao and uses
 * UserInfoRepository to gate writes and offline reads. Lookups match the video id, as a string,
 * against every stored row and fall back to zero when none matches.
 */
package fr.telrobex.yatta.domain.seeks

import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import timber.log.Timber

class PlaybackLocalVideoRepositoryImpl(
    private val resumableDao: ResumableVideoDao,
    private val userRepository: UserInfoRepository
) : PlaybackLocalVideoRepository {

    /**
     * Multiplies the stored value by 100 and truncates, so 0.456 gives 45.
     */
    override suspend fun getPercentagePlaybackVideos(video: Video): Int =
        ((resumableDao.getResumableVideos().find { it.videoId == video.id.toString() })?.percentage
            ?: 0f)
            .times(100)
            .toInt()

    override suspend fun getProgressPlaybackVideos(video: Video): Int =
        (resumableDao.getResumableVideos().find { it.videoId == video.id.toString() })?.progress
            ?: 0

    override suspend fun deleteProgressPlaybackVideos(id: Int): Int =
        resumableDao.deleteResumableVideoFromVideoId(id.toString())

    override suspend fun storeResumableVideoInLocalDevice(resumableVideo: ResumableVideo) {
        try {
            // Inserts only when isSavable accepts the current user info, and logs any exception
            // instead of throwing it.
            if (resumableVideo.isSavable(userRepository.getUserInfo())) {
                resumableDao.insert(resumableVideo)
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    override suspend fun getOfflineResumableVideo(): List<ResumableVideo> =
        if (userRepository.getUserInfo()?.isConnected == true) {
            resumableDao.getOfflineResumableVideos()
        } else {
            emptyList()
        }
}
