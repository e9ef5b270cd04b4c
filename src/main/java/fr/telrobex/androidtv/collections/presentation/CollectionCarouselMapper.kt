/*
 * Turns a list of domain sections into the TV screen's list of success items. Sections are first
 * filtered, then each becomes zero or more items: an error becomes an error item, a playlist
 * becomes one or more regular carousels built from card states, and any other kept section yields
 * nothing. The flattened list then passes through the carousel extensions before being frozen as
 * an immutable list.
 */
package fr.telrobex.androidtv.collections.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CollectionCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val pageHeaderUiStateMapper: PageHeaderUiStateMapper
) {

    companion object {
        /**
         * Row width used only when a lone playlist is chunked; for example, 10 cards give rows of
         * 4, 4 and 2.
         */
        private const val ITEMS_PER_ROW = 4
        /**
         * Playlists of other types are dropped by the filter in map.
         */
        private val supportedTypes = listOf(
            PlaylistType.MEA,
            PlaylistType.MEA_UNIQUE,
            PlaylistType.VIDEOS,
            PlaylistType.MIXED,
            PlaylistType.PROGRAMS,
            PlaylistType.PLAYLIST_TO_DISCOVER,
            PlaylistType.LIVE,
            PlaylistType.ARTICLE,
            PlaylistType.COLLECTIONS,
        )
    }

    fun map(
        sections: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // Link, Loader and Error sections are always kept, while playlists are kept only if their
        // type is supported and they have at least one item.
        val allSections = sections.filter {
            it is Section.Link ||
                    it is Section.Loader ||
                    it is Section.Error ||
                    (it is Section.Playlist && (it.type in supportedTypes && it.items.isNotEmpty()))
        }
        // Every kept section counts here, including links and loaders that produce no item, so a
        // playlist next to an error stays one labelled row.
        val oneSingleRowResponse = allSections.size == 1
        return allSections.flatMap {
            when (it) {
                is Section.Error -> listOf(TvUiState.Success.SuccessItem.Error(it.link))

                is Section.Playlist -> {
                    // Cards hide their info and take their accessibility text from the page header
                    // mapper.
                    val cardsUiState = cardRegularUiStateMapper.map(
                        items = it.items,
                        playlist = it,
                        handler = handler,
                        areInfoVisible = false,
                        contentDescription = pageHeaderUiStateMapper::mapContentDescriptionForFocusedItem
                    )
                    // A lone playlist is split into several rows without labels
                    val rows = if (oneSingleRowResponse) cardsUiState.chunked(ITEMS_PER_ROW) else listOf(cardsUiState)
                    // Adding the row index to the playlist uuid keeps the ids of chunked rows
                    // distinct; an unchunked playlist uses index 0.
                    rows.mapIndexed { index, rowCards ->
                        TvUiState.Success.SuccessItem.Carousel(
                            item = CarouselUiState.Regular(
                                uuid = it.uuid + index,
                                title = if (oneSingleRowResponse) null else it.label,
                                originType = it.originType,
                                items = rowCards.toImmutableList()
                            ),
                            focusChangedAction = createFocusUiAction(handler),
                            onRowVisibleAction = createOnRowVisibleAction(handler)
                        )
                    }
                }
                else -> emptyList()
            }
        }.asSequence()
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

}
