/*
 * Turns an event page's domain sections into TV success items for display. Each section becomes a
 * carousel item or an error item, or is dropped. The items are then passed through
 * filterEmptyCarousels and removeFirstCarouselLabel and collected into an immutable list. The same
 * handler goes to the card mappers and to createFocusUiAction, so card and focus events reach the
 * caller.
 */
package fr.telrobex.androidtv.event.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class EventCarouselMapper(private val cardRegularUiStateMapper: CardRegularUiStateMapper,
                          private val cardMeaUiStateMapper: CardMeaUiStateMapper,
                          private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper
) {

    /**
     * The sequence is lazy but keeps its order: each section is mapped, then filtered, then has
     * its label removed. So removeFirstCarouselLabel sees only what filterEmptyCarousels kept.
     */
    fun map(items: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> {
        return items.asSequence()
            .mapNotNull { it.toSuccessItem(handler) }
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    /**
     * A null result means the section is dropped by mapNotNull in map, including for any section
     * kind not listed here.
     */
    private fun Section.toSuccessItem(handler: (PlayListEvent) -> Unit): TvUiState.Success.SuccessItem? {
        return when (this) {
            is Section.Loader -> {
                // A loader becomes a carousel only when carouselsPlaceholderMapper returns
                // non-null for its link.
                carouselsPlaceholderMapper.map(link)
                    ?.let { TvUiState.Success.SuccessItem.Carousel(it, createFocusUiAction(handler)) }
            }
            is Section.Error -> {
                TvUiState.Success.SuccessItem.Error(link)
            }
            is Section.Playlist -> {
                // Six playlist types share the regular carousel and MEA gets its own, while any
                // other type yields null and the section is dropped.
                val carouselState = when (type) {
                    PlaylistType.VIDEOS, PlaylistType.COLLECTIONS, PlaylistType.PROGRAMS, PlaylistType.LIVE,
                    PlaylistType.MIXED, PlaylistType.PLAYLIST_TO_DISCOVER -> CarouselUiState.Regular(
                        uuid, title = label, originType = originType,
                        items = cardRegularUiStateMapper.map(items, this, handler))

                    PlaylistType.MEA -> CarouselUiState.Mea(uuid, title = label, originType = originType,
                        items = cardMeaUiStateMapper.map(items, handler, playlist = this))
                    else -> null
                }
                carouselState?.let { TvUiState.Success.SuccessItem.Carousel(it, createFocusUiAction(handler)) }
            }
            else -> null
        }
    }
}
