/*
 * Converts an Item.Collection into a DisplayableCollection in one constructor call.
 * ItemTransformerUtils supplies the view type and the image URLs that depend on the section type,
 * and the other fields are copied as they are.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.collection.DisplayableCollection

class CollectionTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    /**
     * A null sectionType is passed on to the helpers unchanged. The category is the only nullable
     * hop here, so a missing category gives a null categoryUrl.
     */
    fun transformCollection(item: Item.Collection, sectionType: SectionType?): DisplayableCollection {
        return DisplayableCollection(
            viewType = itemTransformerUtils.getSectionType(sectionType),
            label = item.label,
            id = item.id,
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType),
            image3x4 = itemTransformerUtils.get3x4ImageUrl(item.images),
            markerPiano = item.markerPiano,
            offer = item.offer,
            logo = item.images.logo[ImageDimension.W_450],
            headlineTitle = item.headlineTitle,
            categoryUrl = item.category?.urlComplete,
            collectionPath = item.collectionPath,
            isSponsored = item.isSponsored
        )
    }
}
