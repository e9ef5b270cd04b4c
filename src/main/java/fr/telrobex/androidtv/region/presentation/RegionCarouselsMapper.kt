/*
 * Converts a list of domain sections into the immutable list of success items for the region page.
 * A private extension converts each section into an error item, a placeholder carousel, or a
 * poster or regular carousel. Sections it cannot convert are dropped. The remaining items then go
 * through empty-carousel filtering and first-label removal before the list is frozen. Every
 * carousel gets a focus action built from the same event handler.
 */
package fr.telrobex.androidtv.region.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardPosterUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class RegionCarouselsMapper(
    private val cardPosterUiStateMapper: CardPosterUiStateMapper,
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper
) {
    /**
     * The sequence is lazy. Empty-carousel filtering runs before the first-label step, so that
     * step only sees items that survived filtering.
     */
    fun map(items: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> {
        return items.asSequence()
            .mapNotNull { item -> item.toCarouselItem(handler) }
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    // Returns null for sections that produce no carousel.
    private fun Section.toCarouselItem(onAction: (PlayListEvent) -> Unit): TvUiState.Success.SuccessItem? {
        // An error section becomes an error item that keeps its link, so the link stays available
        // to the UI layer.
        return when (this) {
            is Section.Error -> TvUiState.Success.SuccessItem.Error(link)
            is Section.Loader -> {
                // If the placeholder mapper returns null for this link, the let is skipped and the
                // loader yields null, which drops the section from the output.
                carouselsPlaceholderMapper.map(link)?.let {
                    TvUiState.Success.SuccessItem.Carousel(it, createFocusUiAction(onAction))
                }
            }
            is Section.Playlist -> {
                when (type) {
                    // MEA playlists use poster cards. The poster mapper takes the handler before
                    // the section, while the regular mapper below takes them the other way round.
                    PlaylistType.MEA -> CarouselUiState.Poster(
                        uuid = uuid,
                        title = label,
                        originType = originType,
                        items = cardPosterUiStateMapper.map(items, onAction, this),
                    )

                    // These six types share the regular card layout. Any other playlist type hits
                    // the else branch, gives null and is dropped, so a type missing from this list
                    // never shows.
                    PlaylistType.LIVE,
                    PlaylistType.VIDEOS,
                    PlaylistType.MIXED,
                    PlaylistType.PLAYLIST_TO_DISCOVER,
                    PlaylistType.COLLECTIONS,
                    PlaylistType.PROGRAMS -> CarouselUiState.Regular(
                        uuid = uuid,
                        title = label,
                        originType = originType,
                        items = cardRegularUiStateMapper.map(items, this, onAction)
                    )
                    else -> null
                }?.let { TvUiState.Success.SuccessItem.Carousel(it, createFocusUiAction(onAction)) }
            }
            else -> null
        }
    }
}
