/*
 * Declares one GET for a replay video's player page under apps/contents. It sends podcast=true
 * unless told otherwise and decodes into JsonLivePage, like the live player calls.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlayerReplayApiService {
    @GET("/apps/contents/{idVideo}/player")
    suspend fun getPlayerReplayPage(
        @Path("idVideo") idVideo: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonPage.JsonLivePage>
}
