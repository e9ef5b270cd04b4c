/*
 * Retrofit endpoint for search results, sending the platform, the search term and optional filters
 * as query parameters.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SearchResultsApiService {

  /**
   * Retrofit omits a query parameter whose value is null, so a null filters leaves it out of the
   * request.
   */
  @GET("/apps/search")
  suspend fun getSearch(
    @Query("platform") platform: String,
    @Query("term") query: String,
    @Query("filters") filters: String?
  ): JsonPage.JsonStaticPage

}
