/*
 * Maps an Item.Category into a mutable Category. ItemTransformerUtils chooses the view type and
 * the 16x9 and 3x4 image URLs, and the remaining fields are copied directly.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.category.Category

class CategoryTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    fun transformCategory(item: Item.Category, sectionType: SectionType?): Category {
        return Category().apply {
            // Uses the category-specific lookup rather than the getSectionType used by the other
            // transformers.
            categoryViewType = itemTransformerUtils.getSectionTypeForCategory(sectionType)
            // The id and the type enum's name are both stored as strings.
            id = item.id.toString()
            type = item.type.name
            label = item.label
            categoryCode = item.urlComplete
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType)
            image3x4 = itemTransformerUtils.get3x4ImageUrl(item.images)
            labelEdito = item.labelEdito
            headlineTitle = item.headlineTitle
            // Only the W_450 size of the logo is used.
            logo = item.images.logo[ImageDimension.W_450]
            markerPiano = item.markerPiano
        }
    }
}
