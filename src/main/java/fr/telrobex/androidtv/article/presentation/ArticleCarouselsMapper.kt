/*
 * Turns domain sections into the TV success items shown under an article. Each section is mapped
 * lazily in a sequence: errors keep their link, loaders become placeholder carousels, and only two
 * playlist types become regular carousels, while anything else is dropped. The result then loses
 * empty carousels and the first carousel's label before it is collected into an immutable list.
 */
package fr.telrobex.androidtv.article.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ArticleCarouselsMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {
    /**
     * The same handler goes both to card mapping and to each carousel's focus action, so card
     * events and focus changes reach one caller.
     */
    fun map(sections: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> {
        return sections.asSequence()
            .mapNotNull {
                when (it) {
                    is Section.Error -> TvUiState.Success.SuccessItem.Error(it.link)
                    is Section.Loader -> {
                        // A loader whose link the placeholder mapper maps to null yields null here
                        // and is skipped by mapNotNull.
                        carouselsPlaceholderMapper.map(it.link)?.let { placeholder ->
                            TvUiState.Success.SuccessItem.Carousel(
                                placeholder,
                                createFocusUiAction(handler)
                            )
                        }
                    }

                    is Section.Playlist -> {
                        val carousel: CarouselUiState<*>? = when (it.type) {
                            // Only these two playlist types are rendered; a playlist of any other
                            // type gives a null carousel and disappears from the output.
                            PlaylistType.PLAYLIST_TO_DISCOVER,
                            PlaylistType.RECOMMENDATIONS ->
                                CarouselUiState.Regular(
                                    uuid = it.uuid,
                                    title = it.label,
                                    originType = it.originType,
                                    items = cardRegularUiStateMapper.map(
                                        items = it.items,
                                        playlist = it,
                                        handler = handler
                                    )
                                )

                            else -> null
                        }
                        // Inside this let, it is the carousel, shadowing the section of the outer
                        // lambda.
                        carousel?.let {
                            TvUiState.Success.SuccessItem.Carousel(
                                item = it,
                                focusChangedAction = createFocusUiAction(handler)
                            )
                        }
                    }

                    else -> null
                }
            }
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }
}
