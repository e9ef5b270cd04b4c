/*
 * Turns channels tab state and EPG items into the models the screen shows, doing the heavier list
 * mapping on the default dispatcher. mapToData builds the EPG tab list from raw items, which the
 * caller keeps in ChannelsTabData.epgTabs. mapToUi later reads that state: it returns Loading,
 * then Error, then Success, in that order. The private helpers filter diffusions by available
 * logos, order thematic paths, and add one fixed category entry. Video and date conversions are
 * passed straight to EpgMapper.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateUiModel
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.presenter.epg.EpgMapper
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.common.ViewType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.withContext

class ChannelsTabMapper(
    private val epgMapper: EpgMapper,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * Taken once from the provider so every suspend mapping runs on the same dispatcher, off the
     * caller's thread.
     */
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Channel tabs show a local icon resource and event tabs a remote image URL, each with the tab
     * label.
     */
    private fun toTabType(tab: EpgTab): TabType = when (tab.epgType) {
        EpgTabType.CHANNEL -> TabType.Icon(tab.iconResId, tab.label)
        EpgTabType.EVENT -> TabType.RemoteImage(tab.url, tab.label)
    }

    /**
     * Returns null when DiffusionUtils finds no logos or the logos are the excluded FRANCE_TV set.
     * isPartner chooses Partner or Channel, and both prefer roundSquareLogo, falling back to
     * short.
     */
    private fun toDisplayableDiffusion(diffusion: Item.Diffusion): DisplayableDiffusion? {
        val logos = DiffusionUtils.getLogos(diffusion) ?: return null
        if (logos == DiffusionLogos.FRANCE_TV) return null
        return if (diffusion.isPartner) {
            DisplayableDiffusion.Partner(
                label = diffusion.label,
                path = diffusion.path,
                drawableResId = logos.roundSquareLogo ?: logos.short,
                offer = diffusion.offer,
                type = diffusion.type,
            )
        } else {
            DisplayableDiffusion.Channel(
                label = diffusion.label,
                path = diffusion.path,
                drawableResId = logos.roundSquareLogo ?: logos.short,
                offer = diffusion.offer,
                type = diffusion.type,
            )
        }
    }

    /**
     * Example: paths [a, sport, b] with addChannels true give [a, b, category entry, sport], and
     * with false give [a, b], so sport is dropped entirely.
     */
    private fun toDisplayableDiffusions(
        diffusions: List<Item.Diffusion>,
        addChannels: Boolean
    ): List<DisplayableDiffusion> {
        // Thematic paths are listed after the Okoo entry, and only when channels are added
        val (filtered, notFiltered) = diffusions.partition {
            it.path == "serie" || it.path == "documentaire" || it.path == "sport"
        }
        // Diffusions rejected by toDisplayableDiffusion vanish here, so the result can be shorter
        // than the input.
        var displayableDiffusions = notFiltered.mapNotNull { toDisplayableDiffusion(it) }
        if (addChannels) {
            displayableDiffusions = displayableDiffusions + DisplayableDiffusion.Category(
                label = OKOO_LABEL,
                path = "enfants",
                drawableResId = DiffusionLogos.OKOO.roundSquareLogo ?: DiffusionLogos.OKOO.short,
            ) + filtered.mapNotNull { toDisplayableDiffusion(it) }
        }
        return displayableDiffusions
    }

    /**
     * Every event is kept, even when its images lack the requested width, since those fields are
     * simply null.
     */
    private fun toDisplayableEvents(events: List<Item.Event>): ImmutableList<DisplayableEvent> {
        return events.map { event ->
            DisplayableEvent(
                id = event.id,
                label = event.label,
                path = event.path,
                image = event.images.square[ImageDimension.W_265],
                image3x4 = event.images.vignette3x4[ImageDimension.W_265],
                viewType = ViewType.CONTENT_IN_EPG,
                logo = event.images.logo[ImageDimension.W_450],
                headlineTitle = event.headlineTitle,
                categoryUrl = event.category?.urlComplete,
                labelEdito = event.labelEdito,
                offer = event.offer,
            )
        }.toImmutableList()
    }

    /**
     * An event becomes a tab only if it has a square W_265 image, and a diffusion only if logos
     * are found. Any other item type is dropped, so tab indices follow the filtered list, not the
     * input.
     */
    suspend fun mapToData(items: List<Item>): List<EpgTab> {
        return withContext(defaultDispatcher) {
            items.mapNotNull { item ->
                when (item) {
                    is Item.Event -> {
                        item.images.square[ImageDimension.W_265]?.let { squareUrl ->
                            EpgTab(
                                item.path,
                                item.label,
                                url = squareUrl,
                                epgType = EpgTabType.EVENT
                            )
                        }
                    }
                    is Item.Diffusion -> {
                        DiffusionUtils.getLogos(item)?.let { logos ->
                            EpgTab(
                                item.path,
                                item.label,
                                logos.long,
                                epgType = EpgTabType.CHANNEL
                            )
                        }
                    }
                    else -> null
                }
            }
        }
    }

    suspend fun mapToUi(
        data: ChannelsTabData,
        dates: ImmutableList<DateUiModel>,
        onEvent: (ScreenEvent) -> Unit,
    ): ChannelsTabUiModel {
        // Checked before epg, so a stale epg is hidden while loading.
        if (data.isLoading) {
            return ChannelsTabUiModel.Loading(isPullToRefresh = data.isPullToRefresh)
        }

        // Outside loading, a missing EPG means the fetch failed, and the user gets a refresh
        // action.
        val epg = data.epg ?: return ChannelsTabUiModel.Error(
            refreshAction = createRefreshAction(onEvent)
        )

        return withContext(defaultDispatcher) {
            // Only channels get the category entry. Null partners become an empty list, but a null
            // partners title passes through.
            ChannelsTabUiModel.Success(
                channelsSectionTitle = epg.epgChannelsSectionTitle.orEmpty(),
                channels = toDisplayableDiffusions(epg.epgChannels, true).toImmutableList(),
                partnersSectionTitle = epg.epgPartnersSectionTitle,
                partners = toDisplayableDiffusions(
                    epg.epgPartners.orEmpty(),
                    false
                ).toImmutableList(),
                events = toDisplayableEvents(epg.epgEvents),
                dates = dates,
                selectedDateIndex = data.selectedDateIndex,
                epgTabs = data.epgTabs.map { toTabType(it) }.toImmutableList(),
                selectedTabIndex = data.selectedTabIndex,
                isEpgLoading = data.isEpgLoading,
                epgItems = data.epgItems.map { epgMapper.mapToUi(it) }.toImmutableList(),
                refreshAction = createRefreshAction(onEvent),
            )
        }
    }

    /**
     * Returns whatever EpgMapper returns, null included.
     */
    fun mapToVideo(item: VideoItem): Video? = epgMapper.mapToVideo(item)

    /**
     * Delegates to EpgMapper. todayIndex defaults to null when the caller has no today position.
     */
    fun mapToUi(date: Long, index: Int, todayIndex: Int? = null): DateUiModel =
        epgMapper.mapToUi(date, index, todayIndex)

    companion object {
        // Label of the category entry added to the channel list.
        private const val OKOO_LABEL = "Okoo"
    }
}
