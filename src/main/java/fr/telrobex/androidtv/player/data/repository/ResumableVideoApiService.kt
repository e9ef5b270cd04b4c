/*
 * Retrofit calls that store a resumable video under a user id with PUT and delete entries by video
 * id with DELETE. Both results arrive wrapped in Either, so callers can check them without
 * catching exceptions.
 */
package fr.telrobex.androidtv.player.data.repository

import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.domain.models.Either
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface ResumableVideoApiService {

    @PUT("seeks/{user_id}")
    suspend fun setVideoSeekPosition(
        @Path("user_id") userId: String,
        @Body resumableVideo: ResumableVideo,
    ): Either<Unit>

    @DELETE("seeks/{user_id}/multi/{video_ids}")
    suspend fun deleteResumableVideo(
        @Path("user_id") userId: String,
        @Path("video_ids") videoIds: String,
    ): Either<Unit>
}
