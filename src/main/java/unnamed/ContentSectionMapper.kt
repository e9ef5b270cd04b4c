/*
 * Turns a mixed list of tracked items into one subcategory home section. Each item is sent by its
 * runtime type to the subcategory mapper or the partner section mapper, along with the shared
 * banner section and action handler.
 */
package unnamed

import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory

class ContentSectionMapper(
    private val subCategoryMapper: SubcategoryMapper,
    private val partnerSectionMapper: PlayerService,
) {
    fun createSection(
        title: String?,
        contents: List<TrackedItem>,
        originType: String?,
        section: BannerSection,
        handler: (ContentAction) -> Unit,
    ): HomeSection.SubCategory {
        // Items of any other type are dropped. Each index comes from the input list, so a dropped
        // item leaves a gap: for [subcategory, other, partner], the mappers receive indices 0 and
        // 2.
        val items =
            contents
                .mapIndexedNotNull { index, content ->
                    when (content) {
                        is DisplayableSubcategory -> subCategoryMapper.map(content, section, index, handler)
                        is DisplayablePartnerSection -> partnerSectionMapper.map(content, section, index, handler)
                        else -> null
                    }
                }.toImmutableList()
        // Title and origin type pass through unchanged and may be null.
        return HomeSection.SubCategory(title, originType, items)
    }
}
