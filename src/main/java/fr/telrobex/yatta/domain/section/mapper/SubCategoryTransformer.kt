/*
 * Builds a DisplayableSubcategory from a subcategory item, using its numeric id both as the id and
 * as a string key. Images are picked through ItemTransformerUtils by section type. The parent path
 * falls back to the text before the first underscore: "a_b" gives "a".
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.view.common.ViewType

class SubCategoryTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    fun transformSubCategory(item: Item.SubCategory, sectionType: SectionType?) = DisplayableSubcategory(
        item.id,
        item.id.toString(),
        ViewType.CONTENT_IN_PLAYLIST,
        item.label,
        itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType),
        itemTransformerUtils.get3x4ImageUrl(item.images),
        item.markerPiano,
        item.path,
        item.parentPath ?: item.path?.split("_")?.get(0)
    )


}
