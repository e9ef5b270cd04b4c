/*
 * Retrofit endpoint for the search home page, filtered by platform query value.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SearchApiService {

  @GET("/apps/page/search/home")
  suspend fun getHome(@Query("platform") platform: String): JsonPage.JsonStaticPage

}
