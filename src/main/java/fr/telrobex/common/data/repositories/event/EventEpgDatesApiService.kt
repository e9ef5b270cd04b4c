/*
 * One Retrofit call lists date strings for an event. The list inside Either is nullable, so
 * callers must handle null as well as empty.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventEpgDatesApiService {

    @GET("/generic/events/epg/{eventId}/dates")
    suspend fun getEventEpgDates(
        @Path("eventId") eventId: String,
        @Query("platform") platform: String,
    ): Either<List<String>?>

}
