/*
 * Builds a category-style button carousel item from a subcategory. Both its click and delete
 * actions are wired to the shared handler.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction

class SubCategoryMapper(
    private val categoryMapper: CategoryTypeMapper
) {
    /**
     * The button type is mapped from the parent category path, so subcategories with the same
     * parent path get the same type. The index should be the item's position in the caller's
     * content list; SubCategoryUiStateMapper passes it that way.
     */
    fun mapToCarouselItem(
        item: DisplayableSubcategory,
        section: Section,
        index: Int,
        handler: (ItemEvents) -> Unit
    ) =
        CarouselItem(
            id = item.uuid,
            content = ButtonCategoryUiState(
                type = categoryMapper.map(item.parentCategoryPath),
                text = item.label,
                id = item.categoryId
            ),
            action = createItemClickAction(handler, index, section, item).execute,
            deleteAction = createDeleteAction(item, section, handler).execute
        )
}
