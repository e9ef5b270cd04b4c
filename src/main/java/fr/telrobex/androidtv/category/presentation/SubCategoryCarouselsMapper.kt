/*
 * Turns a sub-category's domain sections into the screen's list of UI items. map first drops
 * unsupported sections, then expands each remaining section into zero or more items in input
 * order, and finally runs the result through the shared carousel extensions. Errors become error
 * items and loaders become placeholder carousels. MEA playlists become poster carousels and other
 * playlists become regular carousels. When exactly one non-MEA playlist survives the filter, its
 * cards are cut into rows of chunkSize; otherwise each playlist stays one row. The handler is
 * passed to the card mappers and to the focus and row-visible actions.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardPosterUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * This component is in charge of structuring and regrouping items into carousels
 */
class SubCategoryCarouselsMapper(
    private val cardPosterUiStateMapper: CardPosterUiStateMapper,
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {

    /**
     * A playlist may yield several rows. Sections that were filtered out, Link sections, and
     * loaders whose placeholder maps to null yield none. The flattened list then passes through
     * filterEmptyCarousels and removeFirstCarouselLabel, in that order.
     */
    fun map(
        sections: List<Section>,
        handler: (event: PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // Playlists whose type is outside carouselTypes, and any section kind not named in the
        // when, are dropped before any mapping.
        val filteredSections = sections.mapNotNull {
            when (it) {
                is Section.Playlist -> if (it.type in carouselTypes) it else null
                is Section.Loader,
                is Section.Link,
                is Section.Error -> it

                else -> null
            }
        }
        // A single non-MEA playlist is split into unlabelled rows of [chunkSize] items
        val isUniqueRegularCarousel = filteredSections
            .filterIsInstance<Section.Playlist>()
            .count { it.type != PlaylistType.MEA } == 1
        // Example: with one MEA and one VIDEOS playlist, the flag is true and the VIDEOS cards are
        // chunked. With two VIDEOS playlists, it is false and each playlist stays a single titled
        // row.
        return filteredSections
            .flatMap<Section, TvUiState.Success.SuccessItem> { section ->
                if (section is Section.Error) {
                    // An error section carries only its link into the UI item.
                    listOf(TvUiState.Success.SuccessItem.Error(section.link))
                } else if (section is Section.Loader) {
                    // A null from the placeholder mapper makes the loader add nothing. A
                    // placeholder row gets a focus action but no row-visible action.
                    listOfNotNull(
                        carouselsPlaceholderMapper.map(section.link)?.let { carousel ->
                            TvUiState.Success.SuccessItem.Carousel(
                                item = carousel,
                                focusChangedAction = createFocusUiAction(handler)
                            )
                        }
                    )
                } else if (section is Section.Playlist) {
                    val playlist = section
                    // MEA playlists are never chunked and keep their label as the poster row
                    // title.
                    if (playlist.type == PlaylistType.MEA) {
                        listOf(
                            TvUiState.Success.SuccessItem.Carousel(
                                item = CarouselUiState.Poster(
                                    uuid = playlist.uuid,
                                    title = playlist.label,
                                    originType = playlist.originType,
                                    items = cardPosterUiStateMapper.map(playlist.items, handler, playlist)
                                ),
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler)
                            )
                        )
                    } else {
                        val uiItems = cardRegularUiStateMapper.map(playlist.items, playlist, handler)
                        val items = if (isUniqueRegularCarousel) {
                            // Example: 10 items give rows of 4, 4 and 2, and every one of those
                            // rows has a null title.
                            uiItems.chunked(chunkSize)
                        } else {
                            // With several regular playlists, each becomes one row holding all of
                            // its cards.
                            listOf(uiItems)
                        }
                        // Combining the uuid with the row index gives each chunked row its own id.
                        // In the unchunked case the index is always 0.
                        items.mapIndexed { index, regularItems ->
                            TvUiState.Success.SuccessItem.Carousel(
                                item = CarouselUiState.Regular(
                                    uuid = playlist.uuid + index,
                                    title = if (isUniqueRegularCarousel) null else playlist.label,
                                    items = regularItems.toImmutableList(),
                                    originType = playlist.originType
                                ),
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler)
                            )
                        }
                    }
                } else {
                    // Link sections pass the filter but reach this branch, so they add no items.
                    emptyList()
                }
            }
            .asSequence()
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    companion object {
        /**
         * Only membership is checked, so the order of this list does not affect output order.
         */
        val carouselTypes = listOf(
            PlaylistType.MEA,
            PlaylistType.VIDEOS,
            PlaylistType.MIXED,
            PlaylistType.COLLECTIONS,
            PlaylistType.PROGRAMS
        )
        /**
         * Only a lone non-MEA playlist is cut into rows of this size.
         */
        const val chunkSize = 4

    }
}
