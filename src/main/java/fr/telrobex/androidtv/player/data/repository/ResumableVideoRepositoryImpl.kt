/*
 * Forwards resumable video writes and deletes straight to the API service.
 */
package fr.telrobex.androidtv.player.data.repository

import fr.telrobex.androidtv.player.core.ResumableVideoRepository
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo

class ResumableVideoRepositoryImpl(
    private val apiService: ResumableVideoApiService,
) : ResumableVideoRepository {

    override suspend fun deleteResumableVideo(id: String, userId: String) {
        // The service takes the user id first, so the arguments are swapped relative to this
        // method; the Either result is not read.
        apiService.deleteResumableVideo(userId, id)
    }

    override suspend fun setResumableVideo(resumableVideo: ResumableVideo, userId: String) {
        apiService.setVideoSeekPosition(userId, resumableVideo)
    }
}
