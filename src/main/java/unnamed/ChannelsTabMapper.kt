/*
 * Turns loaded content into EPG tab descriptors and turns screen data into a RefreshState for the
 * channels tab. mapToData runs first on raw content items and yields EpgTab values. mapToUi later
 * reads the screen data, including those tabs, and builds a loading, error or success state. The
 * success state holds channel and partner lists, tab identifiers, days and EPG items. Day, item
 * and diffusion conversions are handed to epgMapper, and the list building runs on the provider's
 * default dispatcher.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.withContext

public class ChannelsTabMapper(
    private val epgMapper: EpgMapper,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * mapToData and the success branch of mapToUi switch to this dispatcher. Loading and error
     * states are built on the caller's context.
     */
    private val dispatcher = dispatcherProvider.default

    /**
     * Drops the diffusion by returning null when no brand resolves or the brand is FRANCE_TV.
     * Otherwise isPartner chooses Partner over Channel, and both carry the brand's drawable.
     */
    private fun mapDiffusion(diffusion: ContentItem2.Diffusion): ListItem? {
        val brand = BrandResolver.resolve(diffusion)

        return when {
            brand == ChannelBrand.FRANCE_TV -> null
            brand == null -> null
            diffusion.isPartner -> ListItem.Partner(
                label = diffusion.label,
                path = diffusion.path,
                drawableResId = brand.drawableResId,
                offer = diffusion.offer,
                type = diffusion.type,
            )

            else -> ListItem.Channel(
                label = diffusion.label,
                path = diffusion.path,
                drawableResId = brand.drawableResId,
                offer = diffusion.offer,
                type = diffusion.type,
            )
        }
    }

    /**
     * Channel tabs are identified by their number and event tabs by their image, and both keep the
     * path.
     */
    private fun mapTab(tab: EpgTab): ItemId = when (tab.type) {
        TabType.CHANNEL -> ItemId.Channel(tab.number, tab.path)
        TabType.EVENT -> ItemId.Event(tab.image, tab.path)
    }

    private fun mapDiffusions(
        diffusions: List<ContentItem2.Diffusion>,
        addChannels: Boolean
    ): List<ListItem> {
        // Series, documentary and sport diffusions are only listed when addChannels is set, after the Okoo entry
        val (thematicChannels, normalChannels) = diffusions.partition {
            it.path == "serie" || it.path == "documentaire" || it.path == "sport"
        }

        // partition keeps input order, so channels appear in the order they arrived, minus any
        // dropped by mapDiffusion.
        val mainChannelList = normalChannels.mapNotNull { mapDiffusion(it) }

        // For example, the paths [tf, serie, arte] give [tf, arte, Okoo, serie], provided every
        // brand resolves.
        return if (addChannels) {
            val kidsEntry = ListItem.Category2(
                title = "Okoo",
                path = "enfants",
                drawableResId = ChannelBrand.OKOO.drawableResId,
            )

            (mainChannelList + kidsEntry + thematicChannels.mapNotNull { mapDiffusion(it) })
        } else {
            // Without addChannels, the thematic diffusions are left out entirely.
            mainChannelList
        }
    }

    public suspend fun mapToData(items: List<ContentItem2>): List<EpgTab> =
        withContext(dispatcher) {
            // Keeps input order and skips items that cannot become a tab. Events need a W_265
            // image, diffusions need a resolvable brand, and any other item kind is dropped.
            items.mapNotNull { item ->
                when (item) {
                    is ContentItem2.Event2 -> {
                        val img = item.images.urls[ImageWidth.W_265] ?: return@mapNotNull null
                        EpgTab(
                            path = item.path,
                            name = item.label,
                            image = img,
                            type = TabType.EVENT
                        )
                    }

                    is ContentItem2.Diffusion -> {
                        val brand = BrandResolver.resolve(item) ?: return@mapNotNull null
                        EpgTab(
                            path = item.path,
                            name = item.label,
                            number = brand.number,
                            type = TabType.CHANNEL
                        )
                    }

                    else -> null
                }
            }
        }

    public fun mapToDay(date: Long, index: Int, todayIndex: Int?): DateUiModel =
        epgMapper.toDay(date, index, todayIndex)

    public fun mapItem(item: Video2): Video3 = epgMapper.toItem(item)

    /**
     * isLoading is checked before epg, so a null epg during loading still shows the loading state.
     * A null epg after loading gives an error state.
     */
    public suspend fun mapToUi(
        data: ChannelsTabData,
        availableDays: PersistentList<DateUiModel>,
        onEvent: (ScreenEvent) -> Unit,
    ): RefreshState = when {
        data.isLoading -> RefreshState.LoadingState(
            data.isPullToRefresh
        )

        data.epg == null -> RefreshState.ErrorState(ActionFactory.create(onEvent))

        else -> withContext(dispatcher) {
            RefreshState.SuccessState(
                channels = mapDiffusions(data.epg.channels, true).toPersistentList(),
                channelsSectionTitle = data.epg.channelsSectionTitle.orEmpty(),
                partners = mapDiffusions(data.epg.partners ?: emptyList(), false).toPersistentList(),
                partnersSectionTitle = data.epg.partnersSectionTitle,
                favorites = persistentSetOf(),
                availableDays = availableDays,
                selectedDayIndex = data.selectedDateIndex,
                epgTabs = data.epgTabs.map { mapTab(it) }.toPersistentList(),
                selectedTabIndex = data.selectedTabIndex,
                isEpgLoading = data.isEpgLoading,
                epgItems = data.epgItems.map { epgMapper.toDiffusion(it) }.toPersistentList(),
                actionFactory = ActionFactory.create(onEvent)
            )
        }
    }

    public companion object
}
