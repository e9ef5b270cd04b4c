/*
 * Converts page sections into the immutable list of TV UI items for the unitaire page. Playlists
 * become regular carousels whose cards hide their info, loaders become placeholder carousels, and
 * errors become error items keyed by their link. Every other section type is dropped. Carousels
 * get focus actions built from the caller's handler, so UI events flow back to it.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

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

class UnitaireCarouselMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val pageHeaderUiStateMapper: PageHeaderUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {
    /**
     * Mapping runs lazily on a sequence. The results then pass through filterEmptyCarousels and
     * then removeFirstCarouselLabel, in that order, before being frozen as an ImmutableList.
     */
    fun map(items: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> = items
        .asSequence()
        .mapNotNull {
            when (it) {
                is Section.Playlist -> TvUiState.Success.SuccessItem.Carousel(
                    CarouselUiState.Regular(
                        uuid = it.uuid,
                        title = it.label,
                        originType = it.originType,
                        items = cardRegularUiStateMapper.map(
                            items = it.items,
                            playlist = it,
                            handler = handler,
                            areInfoVisible = false,
                            contentDescription = pageHeaderUiStateMapper::mapContentDescriptionForFocusedItem
                        ),
                    ), createFocusUiAction(handler), createOnRowVisibleAction(handler)
                )

                is Section.Loader -> {
                    // A null from the placeholder mapper drops this section through mapNotNull;
                    // placeholder carousels get a focus action but no row-visible action.
                    carouselsPlaceholderMapper.map(it.link)?.let { data ->
                        TvUiState.Success.SuccessItem.Carousel(
                            data,
                            focusChangedAction = createFocusUiAction(handler)
                        )
                    }
                }

                is Section.Error -> TvUiState.Success.SuccessItem.Error(it.link)

                else -> null
            }
        }.filterEmptyCarousels().removeFirstCarouselLabel().toImmutableList()
}
