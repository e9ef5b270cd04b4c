/*
 * Builds an immutable carousel of sub-category buttons from playlist items. It keeps
 * Item.SubCategory entries and those Item.Category entries whose type is SUBCATEGORY. Each kept
 * item becomes a CarouselItem keyed by its uuid, with a CategoryUiState and a click action wired
 * to the playlist and handler.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class SubCategoryUiStateMapper(
    private val typeMapper: CategoryTypeMapper
) {
    fun toCategoryUiState(item: Item.Category, type: CategoryType?) =
        CategoryUiState(
            type = type ?: typeMapper.map(item.urlComplete),
            text = item.label
        )

    /**
     * Sub-categories derive their type from path rather than urlComplete; an explicit type still
     * takes precedence.
     */
    fun toSubCategoryUiState(item: Item.SubCategory, type: CategoryType?) =
        CategoryUiState(
            type = type ?: typeMapper.map(item.path),
            text = item.label
        )

    /**
     * The type parameter comes last here, unlike in CategoryUiStateMapper.map, so positional
     * callers must not swap the two.
     */
    fun map(
        items: List<Item>,
        handler: (PlayListEvent) -> Unit,
        playlist: Section.Playlist,
        type: CategoryType? = null
    ): ImmutableList<CarouselItem<CategoryUiState>> {
        // The filter ensures that every survivor that is not a SubCategory is an Item.Category,
        // which is what makes the cast in the content branch hold.
        return items.filter {
            it is Item.SubCategory || (it is Item.Category && it.type == ItemType.SUBCATEGORY)
        }.map { item ->
            CarouselItem(
                uuid = item.uuid(),
                content = when (item) {
                    is Item.SubCategory -> toSubCategoryUiState(item, type)
                    else -> toCategoryUiState(item as Item.Category, type)
                },
                action = createItemInPlaylistClickAction(
                    item = item,
                    playlist = playlist,
                    handler = handler
                ).execute
            )
        }.toImmutableList()
    }
}
