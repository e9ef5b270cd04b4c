/*
 * Retrofit search call: the Kotlin query argument is sent as the term parameter along with
 * platform and filters, and the result is a JsonStaticPage inside Either.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchResultsApiService {

    @GET("/apps/search")
    suspend fun getSearch(
        @Query("platform") platform: String,
        @Query("term") query: String,
        @Query("filters") filters: String,
    ): Either<JsonPage.JsonStaticPage>

}
