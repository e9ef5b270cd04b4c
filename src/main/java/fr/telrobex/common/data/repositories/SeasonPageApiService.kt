/*
 * Retrofit service that fetches one page of a season as JSON, selected by season id, page number
 * and platform.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSeasonPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeasonPageApiService {
    @GET("/generic/season/{seasonId}")
    suspend fun getSeasonPage(
        @Path("seasonId") seasonId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
    ): JsonSeasonPage
}
