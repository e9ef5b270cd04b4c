/*
 * Retrofit endpoints for regional content: a region page addressed by region and location, and a
 * regions section for one location, returned as a JsonPlaylist.
 */
package fr.telrobex.common.data.repositories.region

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RegionApiService {

    /**
     * Both path segments are required, and podcast defaults to true.
     */
    @GET("/apps/regions/{region}/{location}")
    suspend fun getRegionPage(
        @Path("region") region: String,
        @Path("location") location: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonPage.JsonRegionPage>

    /**
     * Uses the same /apps/regions prefix but only one path segment, and podcast must be passed
     * explicitly.
     */
    @GET("/apps/regions/{location}")
    suspend fun getRegionsSection(
        @Path("location") location: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonSection.JsonPlaylist>

}
