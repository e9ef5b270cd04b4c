/*
 * Fetches channel data from the API, converts the JSON into domain objects with the section and
 * page transformers, and caches the results in two cache handlers. Channel pages are cached by
 * page id and exposed through the pages StateFlow. The update method writes pages directly into
 * that same cache. Diffusion lists are cached under a pair of CACHE_KEY and the partners flag, and
 * findBy searches the list without partners. Every API failure is logged and turns into a null
 * result.
 */
package fr.telrobex.common.data.repositories.channel

import androidx.annotation.VisibleForTesting
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Epg
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.provider.DispatcherProvider
import java.util.UUID
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class ChannelRepositoryImpl(
    private val api: ChannelApiService,
    private val channelPageCacheHandler: CacheHandler<Page.DynamicPage>,
    private val diffusionListCacheHandler: CacheHandler<List<Item.Diffusion>>,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    dispatcherProvider: DispatcherProvider
) : ChannelRepository {
    private val dispatcher = dispatcherProvider.default
    /**
     * Mirrors channelPageCacheHandler, so pages loaded by getChannelPage and pages written by
     * update both appear here.
     */
    override val pages: StateFlow<Map<Any, Page.DynamicPage>> = channelPageCacheHandler.items

    override suspend fun findBy(predicate: (Item.Diffusion) -> Boolean): Item.Diffusion? =
        withContext(dispatcher) {
            // Requests the list without partners and still drops any item flagged isPartner, so a
            // partner can never match. A failed fetch gives null, and so does a predicate with no
            // match.
            getDiffusions(withPartners = false)?.filterNot { it.isPartner }
                ?.firstOrNull(predicate)
        }

    override suspend fun getChannelPage(pageId: String): Page.DynamicPage? =
        channelPageCacheHandler.get(pageId) {
            when (
                val result = api.getChannelPage(
                    channel = pageId,
                    platform = platform,
                    filters = ONLY_REPLAY
                )
            ) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }?.let { page ->
                pageTransformer.getPage(jsonPage = page) as? Page.DynamicPage
            }
        }

    override suspend fun getChannelsAndEvents(): Epg? = withContext(dispatcher) {
        // On failure this returns null from the whole call, so no partial Epg is ever built.
        val channelsAndEvents = when (
            val result = api.getChannelsAndEvents(platform = platform)
        ) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Timber.e(result.throwable)
                null
            }
        } ?: return@withContext null
        // Uses lastOrNull, so when several collections share a type the last one wins. A missing
        // collection gives empty lists and a null title.
        val channelsCollection = channelsAndEvents.collections.lastOrNull { it.type == EPG_CHANNEL_TYPE }
        val partnerCollection = channelsAndEvents.collections.lastOrNull { it.type == EPG_PARTNER_TYPE }
        val filterCollection = channelsAndEvents.collections.lastOrNull { it.type == EPG_FILTER_TYPE }
        // Channels and events come from the same channel collection, split by JSON type. Channel
        // items that extractDiffusion maps to null are dropped.
        val channels = channelsCollection?.items
            ?.filterIsInstance<JsonItem.JsonChannel>()
            ?.mapNotNull { sectionTransformer.extractDiffusion(it) }.orEmpty()
        val channelsEvents = channelsCollection?.items
            ?.filterIsInstance<JsonItem.JsonEvent>()
            ?.map { sectionTransformer.extractEvent(it) }.orEmpty()
        val partners = partnerCollection?.items
            ?.filterIsInstance<JsonItem.JsonPartner>()
            ?.mapNotNull { sectionTransformer.extractDiffusion(it) }.orEmpty()
        // Unlike the other lists, this applies extractDiffusion to filter items of every JSON
        // type. filterEvents then takes only the event items from the same collection.
        val filters = filterCollection?.items
            ?.mapNotNull { sectionTransformer.extractDiffusion(it) }.orEmpty()
        val filterEvents = filterCollection?.items
            ?.filterIsInstance<JsonItem.JsonEvent>()
            ?.map { sectionTransformer.extractEvent(it) }.orEmpty()
        Epg(
            epgChannelsSectionTitle = channelsCollection?.label,
            epgChannels = channels,
            epgPartnersSectionTitle = partnerCollection?.label,
            epgPartners = partners,
            epgChannelAndEventTitleTab = filterCollection?.label,
            epgEvents = channelsEvents,
            channelsFilter = filters,
            eventsFilter = filterEvents
        )
    }

    override suspend fun getDiffusions(withPartners: Boolean): List<Item.Diffusion>? =
        diffusionListCacheHandler.get(CACHE_KEY to withPartners) {
            withContext(dispatcher) {
                when (
                    val result = api.getChannels(
                        platform = platform,
                        withPartners = withPartners,
                        podcast = true
                    )
                ) {
                    is Either.Success -> result.value
                    is Either.Failure -> {
                        Timber.e(result.throwable)
                        null
                    }
                }
                    ?.filter { it is JsonItem.JsonChannel || it is JsonItem.JsonPartner }
                    ?.mapNotNull { sectionTransformer.extractDiffusion(it) }
            }
        }

    override suspend fun update(key: Any, page: Page.DynamicPage) {
        // Replaces the cached page under this key, and the change then flows out through pages.
        channelPageCacheHandler.setCache(key, page)
    }

    companion object {
        /**
         * These collection type values are matched in getChannelsAndEvents to find the channel,
         * partner and filter collections.
         */
        private const val EPG_CHANNEL_TYPE = "epg_channel"
        private const val EPG_PARTNER_TYPE = "epg_partner"
        private const val EPG_FILTER_TYPE = "epg_filter"
        private const val ONLY_REPLAY = "only-replay"

        /**
         * Random per process, so the diffusion lists (one with partners, one without) never match
         * a page id; visible so tests can read it.
         */
        @VisibleForTesting
        val CACHE_KEY = UUID.randomUUID()
    }
}
