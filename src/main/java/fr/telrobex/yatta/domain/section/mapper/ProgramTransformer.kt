/*
 * Builds a presentation Program from an Item.Program, copying its fields across and resolving
 * images and view type through ItemTransformerUtils and the device class. The section type and
 * name passed in by the caller only affect programViewType, the generic image and
 * sourceSectionTitle, and everything else comes from the item itself.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.common.DeviceUtils

class ProgramTransformer(
    private val itemTransformerUtils: ItemTransformerUtils
) {

    fun transformProgram(
        item: Item.Program,
        sectionType: SectionType?,
        sectionName: String?
    ): Program {
        return Program().apply {
            programViewType = itemTransformerUtils.getSectionType(sectionType)
            id = item.id
            label = item.label
            description = item.description
            code = item.path
            imageLarge16x9Url = item.images.vignette[ImageDimension.W_400]
            imageXLarge16x9Url = item.images.vignette[ImageDimension.W_800]
            imageXLargeBackground19x6Url = item.images.vignette[ImageDimension.W_1024]
            imageXXLargeBackground19x6Url = item.images.vignette[ImageDimension.W_2500]
            logo = item.images.logo[ImageDimension.W_450]
            // Tablets get the larger width of each 3x4 and 3x1 image (1024 and 2500), while phones
            // get 800 and 1080.
            imageLarge3x4Url = item.images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
            image3x1Url = item.images.vignette3x1[if (DeviceUtils.isTablet) ImageDimension.W_2500 else ImageDimension.W_1080]
            image3x4 = item.images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
            // The generic image is chosen by ItemTransformerUtils from the section type, so the
            // same program can show a different picture in different sections.
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType)
            // Falls back to the partner path when no channel path is set; isPartner below is true
            // only when that partner path is non-empty.
            channelCode = item.channelPath ?: item.partnerPath
            isPartner = !item.partnerPath.isNullOrEmpty()
            isSeason = item.isSeason
            // A missing season number becomes 0.
            seasonNumber = item.seasonNumber ?: 0
            sourceSectionTitle = sectionName
            broadcastDescription = item.broadcastBox
            broadcastDates = item.broadcastBox
            synopsis = item.synopsis
            isSponsored = item.isSponsored
            headlineTitle = item.headlineTitle
            labelEdito = item.labelEdito
            markerPiano = item.markerPiano
            programLink = item.programLink
            programType = item.programType
            action = item.action
            actionUrl = item.actionUrl
            categoryUrl = item.category?.urlComplete
            markerPiano = item.markerPiano
            offer = item.offer
        }
    }
}
