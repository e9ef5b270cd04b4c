/*
 * Declares one GET for a video's live player page. It shares the apps/directs prefix with
 * PlayerChannelApiService, adds a trailing player segment and decodes the same JsonLivePage type.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlayerLiveApiService {
    @GET("/apps/directs/{idVideo}/player")
    suspend fun getPlayerLivePage(
        @Path("idVideo") idVideo: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonLivePage>
}
