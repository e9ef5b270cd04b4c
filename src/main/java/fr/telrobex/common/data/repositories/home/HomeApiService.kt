/*
 * Retrofit endpoint for the home page, returning a JsonStaticPage inside Either. Podcast defaults
 * to true when callers omit it.
 */
package fr.telrobex.common.data.repositories.home

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApiService {

    @GET("/generic/homepage")
    suspend fun getNewHome(
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonPage.JsonStaticPage>

}
