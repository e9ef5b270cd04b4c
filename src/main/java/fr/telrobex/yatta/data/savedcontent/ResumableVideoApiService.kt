/*
 * Retrofit PUT that sends a ResumableVideo as the request body to seeks/{user_id}, with an
 * X-Auth-Token header. ResumableVideo is the same class stored in the resumableVideo table.
 */
package fr.telrobex.yatta.data.savedcontent

import fr.telrobex.common.domain.models.Either
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface ResumableVideoApiService {
    @PUT("seeks/{user_id}")
    suspend fun setVideoSeekPosition(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Body resumableVideo: ResumableVideo
    ): Either<Unit>
}
