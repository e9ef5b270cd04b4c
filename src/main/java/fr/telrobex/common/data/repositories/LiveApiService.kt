/*
 * Declares two suspending GET calls for live content on a platform: a section of directs and a hub
 * page of directs.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonLiveSection
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveApiService {

    @GET("/generic/directs")
    suspend fun getLives(
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonLiveSection>

    /**
     * Unlike getLives, podcast has no default here, so every caller must pass it explicitly.
     */
    @GET("/generic/hub/directs")
    suspend fun getHubLives(
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonPage.JsonHubLivesPage>
}
