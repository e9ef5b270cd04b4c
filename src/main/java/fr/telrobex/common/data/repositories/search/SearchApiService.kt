/*
 * Retrofit endpoints for search screens: a search home page returned as a JsonStaticPage, and a
 * kids' program playlist keyed by age.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApiService {

    /**
     * withPartners is sent as the with-partners query, and podcast defaults to true.
     */
    @GET("/apps/page/search/home")
    suspend fun getHome(
        @Query("platform") platform: String,
        @Query("with-partners") withPartners: Boolean,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonPage.JsonStaticPage>

    /**
     * age is an Int placed in the path, size is a query, and this call has no podcast parameter.
     */
    @GET("/generic/enfants/{age}/programs")
    suspend fun getKidsHome (
        @Path("age") age: Int,
        @Query("platform") platform: String,
        @Query("size") size: Int,
    ): Either<JsonSection.JsonPlaylist>

}
