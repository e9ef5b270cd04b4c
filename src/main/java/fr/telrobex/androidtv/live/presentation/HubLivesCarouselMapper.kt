/*
 * Turns domain sections into the ordered, immutable list of items shown on the live hub. Live
 * playlists become regular carousels built by the card mapper, loader sections become placeholder
 * carousels, error sections become error items, and every other section is dropped. The result
 * then passes through filterEmptyCarousels before being collected.
 */
package fr.telrobex.androidtv.live.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class HubLivesCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {

    fun map(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // A sequence keeps the input order, and mapNotNull removes each section for which the when
        // yields null.
        return items.asSequence().mapNotNull {
            when {
                // A playlist of any type other than LIVE falls through to the else branch and is
                // skipped. The section itself goes to the card mapper along with its items.
                it is Section.Playlist && it.type == PlaylistType.LIVE -> {
                    TvUiState.Success.SuccessItem.Carousel(
                        item = CarouselUiState.Regular(
                            uuid = it.uuid,
                            title = it.label,
                            originType = it.originType,
                            items = cardRegularUiStateMapper
                                .map(it.items, it, handler),
                        ),
                        focusChangedAction = createFocusUiAction(handler)
                    )
                }

                // A loader yields a carousel only if the placeholder mapper returns a state for
                // its link; otherwise it is dropped.
                it is Section.Loader -> carouselsPlaceholderMapper
                    .map(it.link)
                    ?.let { placeholder ->
                        TvUiState.Success.SuccessItem.Carousel(
                            item = placeholder,
                            focusChangedAction = createFocusUiAction(handler)
                        )
                    }

                // An error keeps its link, so the error item can refer back to the failed section.
                it is Section.Error -> {
                    TvUiState.Success.SuccessItem.Error(it.link)
                }

                else -> null
            }
        }
            .filterEmptyCarousels()
            .toImmutableList()
    }

}
