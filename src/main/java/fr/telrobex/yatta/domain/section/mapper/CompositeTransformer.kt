/*
 * Maps an Item.Composite to a DisplayableComposite. ItemTransformerUtils supplies the view type
 * and images, and decides from the path whether the page is immersive.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.composite.DisplayableComposite

class CompositeTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    /**
     * isImmersive is derived from the same path that is copied into the result.
     */
    fun transformComposite(item: Item.Composite, sectionType: SectionType?): DisplayableComposite {
        return DisplayableComposite(
            viewType = itemTransformerUtils.getSectionType(sectionType),
            id = item.id,
            label = item.label,
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType),
            image3x4 = itemTransformerUtils.get3x4ImageUrl(item.images),
            path = item.path,
            isImmersive = itemTransformerUtils.isImmersivePage(item.path)
        )
    }
}
