/*
 * Converts a page's domain sections into an immutable list of TV success items. Playlists become
 * regular carousels whose cards come from the card mapper, loaders become placeholder carousels,
 * errors become error items, and any other section type is dropped. After the per-section mapping,
 * empty carousels are filtered out, and then the first carousel's label is removed.
 */
package fr.telrobex.androidtv.program.presentation.ui

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ProgramCarouselMapper(
    val cardRegularUiStateMapper: CardRegularUiStateMapper,
    val pageHeaderUiStateMapper: PageHeaderUiStateMapper,
    val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {
    fun map(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // The sequence keeps the steps lazy. Label removal runs after empty carousels are
        // filtered, so it applies to the first carousel that survives the filter.
        return items.asSequence()
            .mapNotNull { toSuccessItem(handler, it) }
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    /**
     * Returns null for sections that should not appear, and mapNotNull in map discards them.
     */
    private fun toSuccessItem(
        handler: (PlayListEvent) -> Unit,
        item: Section,
    ): TvUiState.Success.SuccessItem? {
        return when (item) {
            is Section.Playlist -> {
                // Playlist carousels get both a focus action and a row-visible action. The card
                // mapper receives the section itself and the header mapper's content-description
                // function for focused cards.
                TvUiState.Success.SuccessItem.Carousel(
                    CarouselUiState.Regular(
                        uuid = item.uuid,
                        title = item.label,
                        originType = item.originType,
                        items = cardRegularUiStateMapper.map(
                            item.items,
                            item,
                            handler,
                            false,
                            pageHeaderUiStateMapper::mapContentDescriptionForFocusedItem
                        )
                    ),
                    createFocusUiAction(handler),
                    createOnRowVisibleAction(handler)
                )
            }

            is Section.Loader -> {
                // If the placeholder mapper returns null for the link, the loader section yields
                // nothing. Placeholder carousels get only a focus action, with no row-visible
                // action.
                carouselsPlaceholderMapper.map(item.link)?.let {
                    TvUiState.Success.SuccessItem.Carousel(
                        it,
                        createFocusUiAction(handler)
                    )
                }
            }

            is Section.Error -> {
                // The error item keeps the section's link.
                TvUiState.Success.SuccessItem.Error(item.link)
            }

            else -> {
                // Ignore other items
                null
            }
        }
    }
}
