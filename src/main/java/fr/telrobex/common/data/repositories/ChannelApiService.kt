/*
 * Retrofit suspend endpoints under /apps/channels: one fetches channels and events for a platform,
 * and one fetches a single channel's page, with the channel in the path and platform and filters
 * as query parameters.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonChannelsAndEvents
import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelApiService {
    @GET("/apps/channels")
    suspend fun getChannelsAndEvents(
        @Query("platform") platform: String
    ): JsonChannelsAndEvents

    @GET("/apps/channels/{channel}")
    suspend fun getChannelPage(
        @Path("channel") channel: String,
        @Query("platform") platform: String,
        @Query("filters") filters: String,
    ): JsonPage.JsonChannelPage
}
