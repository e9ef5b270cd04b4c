package fr.telrobex.yatta.data.savedcontent

import fr.telrobex.common.domain.models.Either
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path
import unnamed.ResumableVideo
import unnamed.e29

interface ResumableVideoApiService {
    /**
     * The playback position is stored for one user, with the token sent as the X-Auth-Token
     * header.
     */
    @e29("seeks/{user_id}")
    suspend fun setVideoSeekPosition(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Body resumableVideo: ResumableVideo
    ): Either<Unit>
}
