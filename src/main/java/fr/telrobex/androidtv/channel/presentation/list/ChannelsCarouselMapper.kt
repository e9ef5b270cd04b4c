/*
 * Converts domain sections into the immutable list of success items shown as carousels. map sends
 * each section through toSuccessItem, which picks the item kind from the section's type and, for
 * playlists, calls mapPlaylistItems to build the cards. Sections that yield null are dropped
 * before filterEmptyCarousels runs. The one handler passed to map feeds both the focus action of
 * every carousel and the click action of each card, so all UI events return through that callback.
 */
package fr.telrobex.androidtv.channel.presentation.list

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.TvUiState.Success.SuccessItem
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber

class ChannelsCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val resourcesProvider: ResourcesProvider,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {
    /**
     * The sequence keeps the steps lazy until toImmutableList, and surviving sections keep their
     * input order.
     */
    fun map(items: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> {
        return items
            .asSequence()
            .mapNotNull { item -> toSuccessItem(handler, item) }
            .filterEmptyCarousels()
            .toImmutableList()
    }

    private fun toSuccessItem(
        onNewEntryClick: (PlayListEvent) -> Unit,
        item: Section,
    ): SuccessItem? {
        // Error sections become error items carrying their link. Any section type not matched
        // below returns null, and map removes it.
        return when (item) {
            is Section.Error -> SuccessItem.Error(item.link)
            is Section.Loader -> {
                // A loader whose link yields no placeholder returns null, so that section is left
                // out entirely.
                val placeholder = carouselsPlaceholderMapper.map(item.link) ?: return null
                SuccessItem.Carousel(placeholder, createFocusUiAction(onNewEntryClick))
            }

            is Section.Playlist -> {
                val carousel = when (item.type) {
                    // Only channel and partner-channel playlists become Regular carousels. A
                    // playlist of any other type maps to null and is dropped, even when it has
                    // items.
                    PlaylistType.CHANNELS, PlaylistType.PARTNER_CHANNELS -> CarouselUiState.Regular(
                        uuid = item.uuid,
                        title = item.label,
                        originType = item.originType,
                        items = mapPlaylistItems(item.items, item, onNewEntryClick)
                    )

                    else -> null
                } ?: return null
                SuccessItem.Carousel(carousel, createFocusUiAction(onNewEntryClick))
            }

            else -> null
        }
    }

    private fun mapPlaylistItems(
        items: List<Item>,
        playlist: Section.Playlist,
        onNewEntryClick: (PlayListEvent) -> Unit
    ): ImmutableList<CarouselItem<CarouselCardRegularItem>> {
        return items.mapNotNull { item ->
            when (item) {
                is Item.Diffusion -> {
                    // Each card is a Redirect. Its action label comes from resources but is hidden
                    // by showAction = false. contentType is the item's runtime class.
                    CarouselItem<CarouselCardRegularItem>(
                        uuid = item.uuid(),
                        content = CarouselCardRegularItem.Redirect(
                            cardRegularUiStateMapper.item(
                                item = item,
                                action = resourcesProvider.getString(R.string.channels_channel_redirection_action),
                                showAction = false,
                            )
                        ),
                        contentType = item::class.java,
                        action = createItemInPlaylistClickAction(item, playlist, onNewEntryClick).execute,
                    )
                }
                else -> {
                    // Non-diffusion items are logged and skipped. A playlist holding only such
                    // items therefore produces a carousel with no cards, which then reaches
                    // filterEmptyCarousels in map.
                    Timber.w("Item $item is not a diffusion")
                    null
                }
            }
        }.toImmutableList()
    }
}
