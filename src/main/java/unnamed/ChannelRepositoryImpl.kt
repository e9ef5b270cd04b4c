/*
 * Fetches EPG data and channel pages from ChannelApiService and turns the JSON into domain models
 * with the section and page transformers. fetchContact runs on the default dispatcher. It sorts
 * the response's collections by type into channel, partner and filter lists, then builds one
 * EpgData. fetchChannelInfo goes through channelPageCacheHandler.get3, passing the channel id and
 * a loader lambda that makes the API call. API failures are logged at debug level and turn into
 * null instead of being thrown.
 */
package unnamed

import fr.telrobex.common.data.models.JsonChannelsAndEvents
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext
import java.util.UUID

class ChannelRepositoryImpl(
    private val api: ChannelApiService,
    private val channelPageCacheHandler: CacheHandler<Page.DynamicPage>,
    private val diffusionListCacheHandler: CacheHandler<List<ContentItem2.Diffusion>>,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    dispatcherProvider: DispatcherProvider,
) : ChannelDataSource {

    private val defaultDispatcher = dispatcherProvider.default

    private val cachedPages = channelPageCacheHandler.getCacheMap()

    /**
     * Returns null only when the channels-and-events call fails. Otherwise it always returns an
     * EpgData, and any of the three types missing from the response leaves its lists empty and its
     * title null.
     */
    override suspend fun fetchContact(): EpgData? = withContext(defaultDispatcher) {
        var channelsEpgId: List<ContentItem2.Diffusion> = emptyList()
        var partnersEpgId: List<ContentItem2.Diffusion> = emptyList()
        var channelsEpgFilters: List<ContentItem2.Diffusion> = emptyList()

        var epgElements: List<ContentItem2> = emptyList()
        var epgFilters: List<ContentItem2> = emptyList()

        var channelsTitle: String? = null
        var partnersTitle: String? = null
        var epgFiltersTitle: String? = null

        val channelsAndEvents: JsonChannelsAndEvents =
            when (val result = api.getChannelsAndEvents(platform)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Logger2.appLogger.d(result.throwable)
                    null
                }
            } ?: return@withContext null

        // Collection types other than the three below are ignored. If a type appears twice, the
        // later collection overwrites the earlier one's lists and title, because each branch
        // assigns instead of appending.
        for (it in channelsAndEvents.collections) {
            when (it.type) {
                "epg_filter" -> {
                    // Unlike the other branches, every item goes through extractDiffusion, not
                    // only one subclass, and items for which it returns null are dropped. The
                    // JsonEvent items of the same collection also feed epgFilters.
                    channelsEpgFilters = it.items
                        .mapNotNull { section -> sectionTransformer.extractDiffusion(section) }
                    epgFilters = it.items
                        .filterIsInstance<JsonItem.JsonEvent>()
                        .map { ev -> sectionTransformer.extractEvent(ev) }
                    epgFiltersTitle = it.label
                }

                "epg_channel" -> {
                    // JsonChannel items become diffusions and JsonEvent items become events, both
                    // taken from one collection. Other item kinds are skipped.
                    channelsEpgId = it.items
                        .filterIsInstance<JsonItem.JsonChannel>()
                        .mapNotNull { channel -> sectionTransformer.extractDiffusion(channel) }
                    epgElements = it.items
                        .filterIsInstance<JsonItem.JsonEvent>()
                        .map { ev -> sectionTransformer.extractEvent(ev) }
                    channelsTitle = it.label
                }

                "epg_partner" -> {
                    partnersEpgId = it.items
                        .filterIsInstance<JsonItem.JsonPartner>()
                        .mapNotNull { partner -> sectionTransformer.extractDiffusion(partner) }
                    partnersTitle = it.label
                }
            }
        }

        EpgData(
            channelsTabTitle = channelsTitle,
            channelsEpgIds = channelsEpgId,
            partnersTabTitle = partnersTitle,
            partnersEpgIds = partnersEpgId,
            channelsEpgFiltersTitle = epgFiltersTitle,
            channelsEpgElements = epgElements,
            channelsEpgFilters = channelsEpgFilters,
            channelsEpgElementFilters = epgFilters,
        )
    }

    /**
     * The loader yields null when the request fails or when the transformed page is not a
     * DynamicPage. The "only-replay" argument is fixed for every call.
     */
    override suspend fun fetchChannelInfo(channelId: String): Page.DynamicPage? {
        return channelPageCacheHandler.get3(channelId) {
            api.getChannelPage(channelId, platform, "only-replay")
                .let {
                    when (it) {
                        is Either.Success -> it.value
                        is Either.Failure -> {
                            Logger2.appLogger.d(it.throwable)
                            null
                        }
                    }
                }
                ?.let { channelPage ->
                    val page = pageTransformer.getPage(channelPage)
                    // getPage may return other Page kinds, and those are discarded here.
                    if (page is Page.DynamicPage) page else null
                }
        }
    }

    companion object {
        private val randomId: UUID = UUID.randomUUID()
    }
}
