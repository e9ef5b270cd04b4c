/*
 * Builds a Tag from a tag item, preferring the 400-wide 16:9 vignette and falling back to the
 * 800-wide one, or null if neither exists.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.tag.Tag

class TagTransformer {

    fun transformTag(item: Item.Tag, sectionType: SectionType?) = Tag(
        item.id,
        item.type,
        item.tagPath,
        item.images?.vignette16x9?.get(ImageDimension.W_400) ?: item.images?.vignette16x9?.get(ImageDimension.W_800),
        originType = sectionType,
        label = item.label
    )
}
