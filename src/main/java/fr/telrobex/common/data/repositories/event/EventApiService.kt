/*
 * Single Retrofit endpoint that fetches an event's page as JsonPage.JsonEventPage wrapped in
 * Either.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApiService {

    /**
     * eventId fills the path segment, and podcast defaults to true when omitted.
     */
    @GET("/apps/events/{eventId}")
    suspend fun getEventPage(
        @Path("eventId") eventId: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonPage.JsonEventPage>

}
