/*
 * Declares one suspending GET that fetches the live page of a channel by channel id under
 * apps/directs for a platform.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlayerChannelApiService {
    @GET("/apps/directs/{idChannel}")
    suspend fun getPlayerLivePage(
        @Path("idChannel") idChannel: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonLivePage>
}
