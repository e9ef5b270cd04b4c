/*
 * Reads and stores video resume points through the resumable-video DAO, matching rows by the video
 * id's string form. Offline listing and storing both depend on user info from the user repository.
 */
package unnamed

class PlaybackLocalVideoRepositoryImpl(
    private val resumableDao: ResumableVideoDao,
    private val userRepository: UserRepository,
) : ContentApi {
    override suspend fun findResumableVideo(id: Int): Int {
        // Deletes the row keyed by the id's string form and returns the DAO's result.
        return resumableDao.deleteResumableVideo(id.toString())
    }

    override suspend fun getPercentagePlaybackVideos(video: Video2): Int {
        return (resumableDao.getAllResumableVideos().firstOrNull {
            // The stored fraction is scaled to whole percent, for example 0.42f gives 42. A
            // missing row gives 0.
            it.videoId == video.id.toString()
        }?.percentage ?: 0f).times(100).toInt()
    }

    override suspend fun getProgressPlaybackVideos(video: Video2): Int {
        return resumableDao.getAllResumableVideos().firstOrNull {
            it.videoId == video.id.toString()
        }?.progress ?: 0
    }

    override suspend fun getOfflineResumableVideo(): List<ResumableVideo> {
        // Missing user info counts as disabled, so the method returns an empty list.
        val enabled = userRepository.getUserInfo()?.enabled ?: false

        if (!enabled) {
            return emptyList()
        }

        return resumableDao.getDownloadedVideos()
    }

    override suspend fun storeResumableVideoInLocalDevice(resumableVideo: ResumableVideo) {
        try {
            val user = userRepository.getUserInfo()
            if (!resumableVideo.canResume(user)) return

            resumableDao.insertResumableVideo(resumableVideo)
        } catch (e: Exception) {
            Logger.instance.d(e)
        }
    }
}
