/*
 * Assembles the subcategory carousel state from a mixed content list. Subcategories go to
 * SubCategoryMapper, partner sections go to PartnerSectionMapper, and every other content type is
 * dropped. Title and origin type pass through unchanged.
 */
package fr.telrobex.yatta.presentation.presenter.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.common.ItemEvents
import kotlinx.collections.immutable.toImmutableList

class SubCategoryUiStateMapper (
    private val subCategoryMapper: SubCategoryMapper,
    private val partnerSectionMapper: PartnerSectionMapper
) {

    /**
     * Indexes are counted over contents before anything is dropped. For [DisplayableSubcategory,
     * Video, DisplayablePartnerSection], the two items receive indexes 0 and 2. An empty contents
     * list, or one with none of the two handled types, yields a state with an empty immutable item
     * list.
     */
    fun map(title: String?, contents: List<Content>, originType: String?, section: Section, handler: (ItemEvents) -> Unit): CarouselUiState.SubCategory {

        return CarouselUiState.SubCategory(
            title = title,
            originType = originType,
            items = contents.mapIndexedNotNull { index, content ->
                when (content) {
                    is DisplayableSubcategory -> subCategoryMapper.mapToCarouselItem(
                        content,
                        section,
                        index,
                        handler
                    )
                    is DisplayablePartnerSection -> partnerSectionMapper.mapToCarouselItem(
                        content,
                        section,
                        index,
                        handler
                    )
                    else -> null
                }
            }.toImmutableList(),
        )
    }
}
