/*
 * Turns search result sections into immutable lists of carousel UI states. `map` walks the
 * sections in order and picks a result by section kind. Playlists become category or regular
 * carousels according to their playlist type. Loaders become placeholder carousels when
 * `carouselsPlaceholderMapper` returns one, errors become error items, and any other section is
 * dropped. The result then goes through `filterEmptyCarousels`. Channel playlists are built
 * through `mapDiffusionItems`, which keeps only diffusion items.
 */
package fr.telrobex.androidtv.search.domain

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class SearchCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val categoryUiStateMapper: CategoryUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper
) {
    /**
     * Keeps only `Item.Diffusion` entries, in their original order. For example, a list of three
     * items where only the first and third are diffusions yields two carousel items. Cards are
     * built with `showAction = false`, and the result can be empty.
     */
    fun mapDiffusionItems(
        list: List<Item>,
        action: (PlayListEvent) -> Unit,
        section: Section.Playlist,
    ) = list.mapNotNull { item ->
        if (item is Item.Diffusion) {
            // The uuid comes from the item and `contentType` is the item's runtime class. The
            // click action is built from the item together with its playlist section, so the
            // handler receives the item in the context of that playlist.
            CarouselItem<CarouselCardRegularItem>(
                uuid = item.uuid(),
                content = CarouselCardRegularItem.Redirect(cardRegularUiStateMapper.item(item, showAction = false)),
                contentType = item.javaClass,
                action = createItemInPlaylistClickAction(
                    item = item,
                    playlist = section,
                    handler = action
                ).execute
            )
        } else {
            // The null is discarded by `mapNotNull`, so non-diffusion items simply disappear from
            // the carousel.
            null
        }
    }.toImmutableList()

    /**
     * Only the default regular-card branch receives `kidCurrentAge`; category and channel
     * carousels ignore it. Every playlist or loader carousel gets its own focus action built from
     * the same handler.
     */
    fun map(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
        kidCurrentAge: Int?
    ) = items.asSequence().mapNotNull { section ->
        when (section) {
            is Section.Playlist -> TvUiState.Success.SuccessItem.Carousel(
                item = when (section.type) {
                    // Category carousels are the only playlist carousels with a null title; every
                    // other branch uses `section.label`.
                    PlaylistType.CATEGORIES -> CarouselUiState.Category(
                        uuid = section.uuid,
                        title = null,
                        originType = section.originType,
                        items = categoryUiStateMapper.map(
                            items = section.items,
                            handler = handler,
                            playlist = section
                        )
                    )

                    // Both channel types share the diffusion-only path, so any non-diffusion item
                    // in these playlists is not shown.
                    PlaylistType.CHANNELS, PlaylistType.PARTNER_CHANNELS -> CarouselUiState.Regular(
                        uuid = section.uuid,
                        title = section.label,
                        originType = section.originType,
                        items = mapDiffusionItems(
                            list = section.items,
                            action = handler,
                            section = section
                        ),
                    )

                    else -> CarouselUiState.Regular(
                        uuid = section.uuid,
                        title = section.label,
                        originType = section.originType,
                        items = cardRegularUiStateMapper.map(
                            section.items,
                            playlist = section,
                            handler = handler,
                            kidCurrentAge = kidCurrentAge
                        ),
                    )
                },
                focusChangedAction = createFocusUiAction(handler)
            )

            is Section.Loader -> carouselsPlaceholderMapper.map(
                item = section.link
            )?.let {
                // When the placeholder mapper returns null, `let` also yields null and
                // `mapNotNull` drops the loader section.
                TvUiState.Success.SuccessItem.Carousel(
                    item = it,
                    focusChangedAction = createFocusUiAction(handler)
                )
            }

            is Section.Error -> TvUiState.Success.SuccessItem.Error(section.link)

            else -> null
        }
    }.filterEmptyCarousels().toImmutableList()
}
