/*
 * Maps an Item.Event in two ways. One overload builds a DisplayableEvent, whose view type and
 * images come from ItemTransformerUtils for a given section type. The other builds a mutable Event
 * and picks fixed image sizes itself, reading DeviceUtils.isTablet for the 3x4 and 3x1 images.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.presentation.view.common.DeviceUtils

class EventTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    fun transformEvent(item: Item.Event, sectionType: SectionType?): DisplayableEvent {
        return DisplayableEvent(
            viewType = itemTransformerUtils.getSectionType(sectionType),
            id = item.id,
            label = item.label,
            path = item.path,
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType),
            image3x4 = itemTransformerUtils.get3x4ImageUrl(item.images),
            logo = item.images.logo[ImageDimension.W_450],
            headlineTitle = item.headlineTitle,
            categoryUrl = item.category?.urlComplete,
            labelEdito = item.labelEdito,
            markerPiano = item.markerPiano,
            offer = item.offer,
            isSponsored = item.isSponsored
        )
    }

    /**
     * This overload needs no section type and reads every image size straight from the item's
     * image maps.
     */
    fun transformEvent(item: Item.Event): Event {
        return Event().apply {
            id = item.id
            label = item.label
            code = item.path
            // Three sizes of the same 16x9 vignette map fill the large, extra-large and background
            // fields: W_400, W_800 and W_1024.
            imageLarge16x9Url = item.images.vignette[ImageDimension.W_400]
            imageXLarge16x9Url = item.images.vignette[ImageDimension.W_800]
            imageXLargeBackground19x6Url = item.images.vignette[ImageDimension.W_1024]
            logo = item.images.logo[ImageDimension.W_450]
            // Tablets get the larger image sizes
            imageLarge3x4Url = item.images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
            // For the 3x1 image the tablet size is W_2500 and the other size is W_1080.
            image3x1Url = item.images.vignette3x1[if (DeviceUtils.isTablet) ImageDimension.W_2500 else ImageDimension.W_1080]
            // The square image always uses W_300, whatever the device.
            image = item.images.square[ImageDimension.W_300]
            markerPiano = item.markerPiano
            offer = item.offer
        }
    }
}
