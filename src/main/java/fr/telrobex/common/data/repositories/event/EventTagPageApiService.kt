/*
 * Retrofit endpoint for a taxonomy tag page: path fills {path} under /generic/taxonomy, while
 * platform, size and podcast go as queries, and podcast has no default.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventTagPageApiService {

    @GET("/generic/taxonomy/{path}/tags")
    suspend fun getPage(
        @Path("path") path: String,
        @Query("platform") platform: String,
        @Query("size") size: Int,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonPage.JsonEventTagPage>
}
