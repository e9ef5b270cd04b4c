/*
 * Retrofit GET endpoints for region data, both keyed by a location path segment and a platform
 * query value.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonSection
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RegionApiService {

    @GET("/apps/regions/{location}")
    suspend fun getRegionsSection(
        @Path("location") location: String,
        @Query("platform") platform: String
    ): JsonSection.JsonPlaylist

    /**
     * Fetches one region's page; the region identifier comes first in the path, before the
     * location segment.
     */
    @GET("/apps/regions/{region}/{location}")
    suspend fun getRegionPage(
        @Path("region") region: String,
        @Path("location") location: String,
        @Query("platform") platform: String
    ): JsonPage.JsonRegionPage
}
