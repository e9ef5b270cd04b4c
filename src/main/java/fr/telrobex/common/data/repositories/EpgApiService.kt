/*
 * Declares three Retrofit GET endpoints that each decode into JsonEpg, sending platform, date and
 * size as query parameters.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonEpg
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface EpgApiService {
    /**
     * The id fills the path segment; it is bound from a parameter named eventId even though this
     * endpoint is named for a channel.
     */
    @GET("/generic/{id}/epg")
    suspend fun getChannelEpg(
        @Path("id") eventId: String,
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("size") size: Int
    ): JsonEpg

    /**
     * Same shape as the channel endpoint under a taxonomy path, with an extra filters query
     * string.
     */
    @GET("/generic/taxonomy/{id}/epg")
    suspend fun getEventEpg(
        @Path("id") eventId: String,
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("filters") filters: String,
        @Query("size") size: Int
    ): JsonEpg

    /**
     * Takes no path id, so results are selected only by date, filters, platform and size.
     */
    @GET("/generic/epg/externe")
    suspend fun getExternalEpg(
        @Query("platform") platform: String,
        @Query("date") date: String,
        @Query("filters") filters: String,
        @Query("size") size: Int
    ): JsonEpg
}
