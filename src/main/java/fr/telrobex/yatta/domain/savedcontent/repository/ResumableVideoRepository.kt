package fr.telrobex.yatta.domain.savedcontent.repository

import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

/**
 * Write side only; resumable videos are read back through SavedContentRepository.playbackVideos.
 */
interface ResumableVideoRepository {
    /**
     * Sync the latest video progression in server
     */
    suspend fun setResumableVideoInServer(resumableVideo: ResumableVideo)
}
