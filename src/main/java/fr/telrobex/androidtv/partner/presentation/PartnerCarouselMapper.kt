/*
 * Turns a list of domain sections into the immutable list of items the partner screen renders,
 * keeping the input order. Playlist sections become Mea or Regular carousels through the injected
 * card mappers. Loader sections become carousels only when the placeholder mapper returns a state.
 * Error sections become error items carrying the section link, and any other section type is
 * dropped. One event handler is passed to the card mappers and to the focus and row-visible
 * actions, so every user event flows back through the same callback.
 */
package fr.telrobex.androidtv.partner.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class PartnerCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val cardMeaUiStateMapper: CardMeaUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper
) {
    /**
     * The logo is only used for MEA cards, as their top-end icon. Loader carousels get a focus
     * action but no row-visible action. An empty input yields an empty list.
     */
    fun map(
        items: List<Section>,
        logo: ImageAccess?,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // Collects items in section order before the post-processing step.
        val list = mutableListOf<TvUiState.Success.SuccessItem>()
        for (section in items) {
            // Playlist sections other than MEA_IMMERSIVE end up in the list,
            // along with error and loader items.
            when (section) {
                is Section.Playlist -> {
                    // MEA maps to a Mea carousel and MEA_IMMERSIVE to nothing. Every other type
                    // falls into the else branch and becomes a Regular carousel.
                    when (section.type) {
                        PlaylistType.MEA -> list.add(
                            TvUiState.Success.SuccessItem.Carousel(
                                item = CarouselUiState.Mea(
                                    uuid = section.uuid,
                                    title = section.label,
                                    originType = section.originType,
                                    items = cardMeaUiStateMapper.map(
                                        items = section.items,
                                        handler = handler,
                                        topEndIcon = logo,
                                        playlist = section
                                    )
                                ),
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler)
                            )
                        )
                        // Produces no item here, so such a section never appears in the returned
                        // list.
                        PlaylistType.MEA_IMMERSIVE -> Unit
                        else -> list.add(
                            TvUiState.Success.SuccessItem.Carousel(
                                item = CarouselUiState.Regular(
                                    uuid = section.uuid,
                                    title = section.label,
                                    originType = section.originType,
                                    items = cardRegularUiStateMapper.map(
                                        items = section.items,
                                        section,
                                        handler = handler
                                    )
                                ),
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler)
                            )
                        )
                    }
                }

                is Section.Loader -> carouselsPlaceholderMapper.map(section.link)?.let { state ->
                    list.add(
                        TvUiState.Success.SuccessItem.Carousel(
                            item = state,
                            focusChangedAction = createFocusUiAction(handler),
                        )
                    )
                }

                is Section.Error -> list.add(TvUiState.Success.SuccessItem.Error(section.link))

                else -> Unit
            }
        }
        // Post-processing runs lazily as a sequence and is turned into an immutable list once at
        // the end. Empty-carousel filtering runs first, so label removal only sees the carousels
        // that remain after filtering.
        return list
            .asSequence()
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }
}
