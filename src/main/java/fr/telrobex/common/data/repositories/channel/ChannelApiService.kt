/*
 * Declares Retrofit endpoints for channel data: one channel's page, the list of channels, and
 * channels together with events. Each call sends a platform query and returns its parsed body
 * wrapped in Either.
 */
package fr.telrobex.common.data.repositories.channel

import fr.telrobex.common.data.models.JsonChannelsAndEvents
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelApiService {

    /**
     * The channel value fills the {channel} path segment, and podcast defaults to true, so callers
     * that omit it still send podcast=true.
     */
    @GET("/apps/channels/{channel}")
    suspend fun getChannelPage(
        @Path("channel") channel: String,
        @Query("platform") platform: String,
        @Query("filters") filters: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonPage.JsonChannelPage>

    /**
     * Podcast has no default here and the list inside Either is nullable, so callers must pass
     * both flags and handle a null result.
     */
    @GET("/generic/channels")
    suspend fun getChannels(
        @Query("platform") platform: String,
        @Query("with-partners") withPartners: Boolean,
        @Query("podcast") podcast: Boolean,
    ): Either<List<JsonItem>?>

    @GET("/apps/channels")
    suspend fun getChannelsAndEvents(
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonChannelsAndEvents>

}
