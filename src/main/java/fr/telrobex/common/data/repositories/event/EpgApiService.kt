/*
 * Retrofit endpoints that fetch JsonEpg guide data from three sources: by id, by taxonomy id, or
 * from the external path. All three share the platform, date, size and podcast queries.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.models.JsonEpg
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EpgApiService {

    /**
     * Although the parameter is named eventId, it fills the {id} segment of the plain /generic
     * path, not the taxonomy path that getEventEpg uses.
     */
    @GET("/generic/{id}/epg")
    suspend fun getChannelEpg(
        @Path("id") eventId: String,
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("size") size: Int,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonEpg>

    /**
     * Same shape as getChannelEpg plus a filters query, sent against the taxonomy path.
     */
    @GET("/generic/taxonomy/{id}/epg")
    suspend fun getEventEpg(
        @Path("id") eventId: String,
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("filters") filters: String,
        @Query("size") size: Int,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonEpg>

    /**
     * This call has no path id, and podcast has no default, so every caller must choose it.
     */
    @GET("/generic/epg/externe")
    suspend fun getExternalEpg(
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("filters") filters: String,
        @Query("size") size: Int,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonEpg>
}
