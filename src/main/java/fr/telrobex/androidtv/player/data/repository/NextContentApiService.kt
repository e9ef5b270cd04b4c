/*
 * Retrofit endpoint for the watch-next lookup: the program path and video id fill the URL path,
 * the platform goes as a query parameter, and the result comes wrapped in Either.
 */
package fr.telrobex.androidtv.player.data.repository

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NextContentApiService {

    @GET("/apps/watch-next/{programPath}/{videoId}")
    suspend fun getNextContent(
        @Path("programPath") programPath: String,
        @Path("videoId") videoId: String,
        @Query("platform") platform: String,
    ): Either<JsonItem.JsonVideo>
}
