/*
 * Turns a list of playlist items into an immutable carousel of category buttons. Only
 * Item.Category entries are kept. Each one becomes a CarouselItem keyed by its uuid, with a
 * CategoryUiState as content and a click action built from the item, the playlist and the caller's
 * event handler.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CategoryUiStateMapper(
    private val typeMapper: CategoryTypeMapper,
) {

    /**
     * An explicit type overrides the one derived from urlComplete through CategoryTypeMapper, so
     * passing a type gives every button in the row that same type.
     */
    fun toCategoryUiState(item: Item.Category, type: CategoryType?) =
        CategoryUiState(
            type = type ?: typeMapper.map(
                item.urlComplete
            ),
            text = item.label
        )

    fun map(
        items: List<Item>,
        type: CategoryType? = null,
        handler: (PlayListEvent) -> Unit,
        playlist: Section.Playlist
    ): ImmutableList<CarouselItem<CategoryUiState>> {
        // Items of any other kind are dropped, so the result can be shorter than items or empty.
        return items
            .filterIsInstance<Item.Category>()
            .map { category ->
                CarouselItem(
                    uuid = category.uuid(),
                    content = toCategoryUiState(category, type),
                    action = createItemInPlaylistClickAction(
                        item = category,
                        playlist = playlist,
                        handler = handler
                    ).execute
                )
            }.toImmutableList()
    }
}
