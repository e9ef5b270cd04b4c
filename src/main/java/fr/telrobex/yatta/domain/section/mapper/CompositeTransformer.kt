package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.composite.DisplayableComposite

class CompositeTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    fun transformComposite(item: Item.Composite, sectionType: SectionType?): DisplayableComposite {
        return DisplayableComposite(
            sectionType = itemTransformerUtils.getSectionType(sectionType),
            id = item.id,
            label = item.label,
            imageUrl = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType),
            image3x4Url = itemTransformerUtils.get3x4ImageUrl(item.images),
            compositePath = item.path,
            immersivePage = itemTransformerUtils.isImmersivePage(item.path)
        )
    }
}
