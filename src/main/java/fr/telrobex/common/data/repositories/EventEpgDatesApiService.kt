/*
 * Retrofit endpoint that returns the EPG date strings available for one event on a platform.
 */
package fr.telrobex.common.data.repositories

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventEpgDatesApiService {
    @GET("/generic/events/epg/{eventId}/dates")
    suspend fun getEventEpgDates(
        @Path("eventId") eventId: String,
        @Query("platform") platform: String,
    ): List<String>
}
