/*
 * Retrofit endpoint that loads one event's page by id, for a platform, decoded as a JsonEventPage.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApiService {
    @GET("/apps/events/{eventId}")
    suspend fun getEventPage(
        @Path("eventId") eventId: String,
        @Query("platform") platform: String,
    ): JsonPage.JsonEventPage
}
