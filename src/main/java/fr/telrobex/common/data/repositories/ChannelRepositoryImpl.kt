/*
 * Turns channel API responses into domain objects by passing raw JSON through the page and section
 * transformers, with the platform given at construction sent on every request. Each method catches
 * any exception from the network call or the transformation, logs it, and returns null instead of
 * throwing.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Channel
import fr.telrobex.common.domain.ChannelEvent
import fr.telrobex.common.domain.EPG
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.ChannelRepository

internal class ChannelRepositoryImpl(
    private val api: ChannelApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
): ChannelRepository {

    override suspend fun getChannelPage(channel: String): Page.DynamicPage? {
        try {
            // The cast throws ClassCastException if the transformer returns another Page subtype,
            // and the catch below turns that into null just like a failed request.
            return pageTransformer.getPage(api.getChannelPage(channel, platform, "only-replay")) as Page.DynamicPage
        } catch (e: Exception) {
            logException(e)
            return null
        }
    }

    override suspend fun getChannelsAndEvents(): EPG? {
        try {
            val response = api.getChannelsAndEvents(platform)

            var channelsLabel: String? = null
            var channels: List<Channel> = emptyList()
            var channelsEvents: List<ChannelEvent> = emptyList()
            var filterLabel: String? = null
            var filters: List<Channel> = emptyList()
            var filtersEvents: List<ChannelEvent> = emptyList()

            // Each matching collection replaces the earlier lists, so if two collections share a
            // type only the last one counts; other types are ignored, and with no match the EPG
            // holds empty lists and null labels.
            response.collections.iterator().forEach {
                if (it.type == "epg_channel") {
                    // One collection can mix channels and events, so its items are split by
                    // subtype into two lists; items of any other subtype are dropped.
                    channels = it.items.filterIsInstance<JsonItem.JsonChannel>()
                        .map { channel -> sectionTransformer.extractChannel(channel) }
                    channelsEvents = it.items.filterIsInstance<JsonItem.JsonEvent>()
                        .map { event -> sectionTransformer.extractEvent(event) }
                    channelsLabel = it.label
                } else if (it.type == "epg_filter") {
                    filters = it.items.filterIsInstance<JsonItem.JsonChannel>()
                        .map { channel -> sectionTransformer.extractChannel(channel) }
                    filtersEvents = it.items.filterIsInstance<JsonItem.JsonEvent>()
                        .map { event -> sectionTransformer.extractEvent(event) }
                    filterLabel = it.label
                }
            }

            return EPG(
                channelsLabel = channelsLabel,
                channels = channels,
                channelsEvents = channelsEvents,
                filtersLabel = filterLabel,
                filters = filters,
                filtersEvents = filtersEvents
            )
        } catch (e: Exception) {
            // Besides network and parsing errors, this also catches failures thrown by the section
            // transformer while items are extracted.
            logException(e)
            return null
        }
    }

    companion object
}
