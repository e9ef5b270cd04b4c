/*
 * Turns playlist sections into the carousel rows of the kids page. Sections whose type is not
 * supported are dropped. MEA sections become one Mea carousel each, and the other sections become
 * Regular carousels built by the regular card mapper. When exactly one non-MEA section is left,
 * its cards are split into untitled rows of four. The rows then pass through empty-carousel
 * filtering and first-label removal and come back as an immutable list.
 */
package fr.telrobex.androidtv.kids

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class KidsMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val cardMeaUiStateMapper: CardMeaUiStateMapper,
) {
    /**
     * The handler goes to both card mappers and to every row's focus and visibility actions, so
     * all UI events on the built rows reach the caller through it.
     */
    fun map(
        sections: List<Section.Playlist>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // Keeps input order; an empty or fully unsupported input ends as an empty list.
        val filtered = sections.filter { it.type in supportedPlaylistTypes }
        // Counted over the filtered section, so unsupported playlist types do not count toward
        // this.
        val isSingleNonMea = filtered.count { it.type != PlaylistType.MEA } == 1

        // flatMap is needed because one section can produce several rows when it is chunked.
        return filtered
            .flatMap { playlist ->
                when (playlist.type) {
                    // MEA sections are never chunked and keep their own uuid and label.
                    PlaylistType.MEA -> listOf(
                        TvUiState.Success.SuccessItem.Carousel(
                            CarouselUiState.Mea(
                                uuid = playlist.uuid,
                                title = playlist.label,
                                originType = playlist.originType,
                                items = cardMeaUiStateMapper.map(playlist.items, handler, playlist = playlist),
                            ),
                            focusChangedAction = createFocusUiAction(handler),
                            onRowVisibleAction = createOnRowVisibleAction(handler),
                        )
                    )

                    else -> {
                        val cards = cardRegularUiStateMapper.map(playlist.items, playlist, handler)
                        // A single non-MEA playlist is split into several rows of CHUNK_SIZE cards
                        val chunks = if (isSingleNonMea) cards.chunked(CHUNK_SIZE) else listOf(cards)
                        // With 10 cards and a single non-MEA section, chunked(4) gives rows of 4,
                        // 4 and 2 with uuids "abc0", "abc1" and "abc2" for uuid "abc". Otherwise
                        // there is one row with uuid "abc0". Chunked rows get no title.
                        chunks.mapIndexed { index, chunkedCards ->
                            TvUiState.Success.SuccessItem.Carousel(
                                CarouselUiState.Regular(
                                    uuid = "${playlist.uuid}$index",
                                    title = if (isSingleNonMea) null else playlist.label,
                                    originType = playlist.originType,
                                    items = chunkedCards.toImmutableList(),
                                ),
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler),
                            )
                        }
                    }
                }
            }
            .asSequence()
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    companion object {
        /**
         * Row width used only for the single non-MEA layout.
         */
        const val CHUNK_SIZE = 4
        /**
         * Used only for membership tests, so the order of the entries does not change the output.
         */
        private val supportedPlaylistTypes = listOf(
            PlaylistType.MEA,
            PlaylistType.VIDEOS,
            PlaylistType.MIXED,
            PlaylistType.COLLECTIONS,
            PlaylistType.PROGRAMS,
        )
    }
}
