/*
 * Turns a category's domain sections into the immutable list of rows the screen shows. The map
 * function streams sections lazily through mapSection, which picks a row kind from the section
 * kind and, for playlists, from the playlist type, and hands card building to the injected
 * mappers. It then runs the filterEmptyCarousels and removeFirstCarouselLabel steps. The one
 * handler passed in reaches every card mapper and every focus action, so all rows report events
 * through the same callback.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.SubCategoryUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CategoryCarouselsMapper(
    private val categoryMapper: CategoryUiStateMapper,
    private val subCategoryMapper: SubCategoryUiStateMapper,
    private val cardMeaMapper: CardMeaUiStateMapper,
    private val cardRegularMapper: CardRegularUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {

    /**
     * Sections that mapSection maps to null are dropped before the list steps run, and an empty
     * input gives an empty list. Filtering runs before label removal, so the label step sees the
     * list after filtering. The sequence is only evaluated by toImmutableList.
     */
    fun map(
        items: List<Section>,
        type: CategoryType,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        return items
            .asSequence()
            .mapNotNull { mapSection(handler, type, it) }
            .filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }

    /**
     * Returns null when a section yields no row: a loader whose placeholder mapper returns null, a
     * playlist whose type no branch lists, or any section kind not matched below.
     */
    private fun mapSection(
        handler: (PlayListEvent) -> Unit,
        type: CategoryType,
        item: Section,
    ): TvUiState.Success.SuccessItem? {
        return when (item) {
            is Section.Error -> TvUiState.Success.SuccessItem.Error(item.link)

            is Section.Loader -> {
                // A loader becomes a placeholder carousel built from its link. If the placeholder
                // mapper returns null for that link, the section yields no row.
                carouselsPlaceholderMapper.map(item.link)?.let { carouselUiState ->
                    TvUiState.Success.SuccessItem.Carousel(
                        carouselUiState,
                        createFocusUiAction(handler),
                    )
                }
            }

            is Section.Playlist -> {
                // Category and sub-category carousels get a null source, while the other kinds
                // carry the playlist label as their title.
                val carouselUiState = when (item.type) {
                    // The whole playlist goes to categoryMapper along with its items and the
                    // handler, so each card can refer back to the playlist it came from.
                    PlaylistType.PLAYLIST_CATEGORIES -> {
                        CarouselUiState.Category(
                            uuid = item.uuid,
                            title = null,
                            items = categoryMapper.map(item.items, handler = handler, playlist = item),
                            originType = item.originType,
                        )
                    }

                    // These six playlist types share the regular card layout. A playlist type
                    // missing from every branch falls to the else branch and is dropped without an
                    // error.
                    PlaylistType.PLAYLIST_TO_DISCOVER, PlaylistType.LIVE, PlaylistType.VIDEOS, PlaylistType.MIXED, PlaylistType.COLLECTIONS, PlaylistType.PROGRAMS -> {
                        CarouselUiState.Regular(
                            uuid = item.uuid,
                            title = item.label,
                            originType = item.originType,
                            items = cardRegularMapper.map(
                                item.items,
                                handler = handler,
                                playlist = item,
                            ),
                        )
                    }

                    // MEA playlists keep their label as title and use the dedicated Mea card
                    // mapper and carousel.
                    PlaylistType.MEA -> {
                        CarouselUiState.Mea(
                            uuid = item.uuid,
                            title = item.label,
                            originType = item.originType,
                            items = cardMeaMapper.map(
                                item.items,
                                handler = handler,
                                playlist = item
                            )
                        )
                    }

                    // Only this branch forwards the screen's CategoryType to its card mapper, and
                    // it fixes the button size to Small.
                    PlaylistType.PLAYLIST_SUB_CATEGORIES -> {
                        CarouselUiState.SubCategory(
                            uuid = item.uuid,
                            title = null,
                            originType = item.originType,
                            items = subCategoryMapper.map(
                                items = item.items,
                                handler = handler,
                                playlist = item,
                                type = type,
                            ),
                            size = ButtonSubCategorySize.Small,
                        )
                    }

                    else -> {
                        // Null here means the whole section is skipped by mapNotNull in map.
                        null
                    }
                }
                // Every carousel built from a playlist gets its own focus action, created from the
                // shared handler, the same way loader placeholders do.
                carouselUiState?.let {
                    TvUiState.Success.SuccessItem.Carousel(
                        it,
                        createFocusUiAction(handler),
                    )
                }
            }
            // Other sections (links not yet loaded, seasons...) give no row.
            else -> null
        }
    }
}
