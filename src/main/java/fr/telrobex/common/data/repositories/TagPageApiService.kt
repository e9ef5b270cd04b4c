/*
 * A Retrofit endpoint that loads a tag page by path for a given platform, with the page wrapped in
 * Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TagPageApiService {
    @GET("/apps/tags/{path}")
    suspend fun getPage(
        @Path("path") path: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonTagPage>
}
