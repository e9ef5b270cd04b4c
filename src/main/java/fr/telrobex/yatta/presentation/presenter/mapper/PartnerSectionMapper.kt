/*
 * Builds a category-style button carousel item from a partner section. Its click action reports
 * the caller-given index and the section through the handler.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createItemClickAction

class PartnerSectionMapper(
    private val categoryMapper: CategoryTypeMapper
) {
    /**
     * The button type always comes from categoryMapper.map(null). No delete action is set, unlike
     * SubCategoryMapper. The id is run through toInt before it becomes text.
     */
    fun mapToCarouselItem(
        item: DisplayablePartnerSection,
        section: Section,
        index: Int,
        handler: (ItemEvents) -> Unit
    ) =
        CarouselItem(
            id = item.uuid,
            content = ButtonCategoryUiState(
                type = categoryMapper.map(null),
                text = item.label,
                id = item.id.toInt().toString(),
            ),
            action = createItemClickAction(handler, index, section, item).execute
        )
}
