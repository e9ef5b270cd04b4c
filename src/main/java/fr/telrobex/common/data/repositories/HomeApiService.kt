/*
 * Retrofit endpoint that fetches the static home page for the given platform query.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApiService {

    @GET("/apps/page/_")
    suspend fun getHome(@Query("platform") platform: String): JsonPage.JsonStaticPage
}
