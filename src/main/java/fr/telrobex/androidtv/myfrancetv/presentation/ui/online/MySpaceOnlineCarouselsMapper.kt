/*
 * Turns a list of domain sections into the immutable list of row states shown on the online "my
 * space" screen. Error sections become error items, loader sections become placeholder carousels,
 * and playlist sections become either sub-category button rows or regular card rows depending on
 * their type. Any section that has no UI form is dropped. The remaining items then go through
 * filterEmptyCarousels and removeFirstCarouselLabel before the list is frozen. Every carousel
 * shares the same event handler, which is used both for its focus action and for its card or
 * button actions.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui.online

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.SubCategoryUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class MySpaceOnlineCarouselsMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val subCategoryUiStateMapper: SubCategoryUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {
    fun map(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // The sequence is lazy, and mapNotNull discards every null branch below, so unsupported
        // sections never reach the empty-carousel filter or the label removal.
        return items.asSequence()
            .mapNotNull { item ->
                when (item) {
                    is Section.Error -> TvUiState.Success.SuccessItem.Error(item.link)

                    is Section.Loader -> {
                        val placeholderState = carouselsPlaceholderMapper.map(item.link)
                        // A null result from the placeholder mapper drops the loader row entirely.
                        // Placeholder carousels get only a focus action and no row-visible action,
                        // unlike playlist carousels.
                        placeholderState?.let {
                            TvUiState.Success.SuccessItem.Carousel(
                                item = placeholderState,
                                focusChangedAction = createFocusUiAction(handler),
                            )
                        }
                    }

                    is Section.Playlist -> {
                        val carouselUiState = when (item.type) {
                            // Interests are shown as medium sub-category buttons. The whole
                            // playlist is passed along with its items so the mapper can use it
                            // when building events for the handler.
                            PlaylistType.INTERESTS -> CarouselUiState.SubCategory(
                                uuid = item.uuid,
                                title = item.label,
                                originType = item.originType,
                                size = ButtonSubCategorySize.Medium,
                                items = subCategoryUiStateMapper.map(
                                    items = item.items,
                                    handler = handler,
                                    playlist = item
                                ),
                            )

                            // These six playlist types share the regular card row. Any other type
                            // falls to the else branch and produces no row.
                            PlaylistType.PLAYLIST_TO_DISCOVER,
                            PlaylistType.VIDEOS,
                            PlaylistType.BOOKMARKS,
                            PlaylistType.BOOKMARK_PROGRAMS,
                            PlaylistType.RECOMMENDATIONS,
                            PlaylistType.RESUMABLE_VIDEOS -> CarouselUiState.Regular(
                                uuid = item.uuid,
                                title = item.label,
                                originType = item.originType,
                                items = cardRegularUiStateMapper.map(item.items, item, handler),
                            )

                            else -> null
                        }
                        // A null here, which comes from an unlisted playlist type, removes the
                        // section. Only playlist carousels also report when their row becomes
                        // visible.
                        carouselUiState?.let {
                            TvUiState.Success.SuccessItem.Carousel(
                                item = it,
                                focusChangedAction = createFocusUiAction(handler),
                                onRowVisibleAction = createOnRowVisibleAction(handler),
                            )
                        }
                    }

                    else -> null
                }
            }.filterEmptyCarousels()
            .removeFirstCarouselLabel()
            .toImmutableList()
    }
}
