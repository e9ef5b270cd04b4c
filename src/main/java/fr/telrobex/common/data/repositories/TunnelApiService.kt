/*
 * A Retrofit endpoint listing the episodes that follow a video, returned as a playlist section.
 * The size parameter limits how many come back, and podcast is passed through as a query flag.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TunnelApiService {
    @GET("/apps/contents/{videoId}/next-episodes")
    suspend fun getTunnelVideo(
        @Path("videoId") id: String,
        @Query("platform") platform: String,
        @Query("size") size: Int,
        @Query("podcast") podcast: Boolean
    ): Either<JsonSection.JsonPlaylist>
}
