/*
 * Builds a domain Program from a program page and its metadata, marked to show as content in a
 * playlist. It copies the page's text and flags and picks image URLs by width from each image set.
 * Tablets get the wider portrait and banner images.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import fr.telrobex.yatta.presentation.view.common.ViewType

class ProgramItemTransformer {

    fun transform(page: PageWithTabs.ProgramWithMeta): Program {
        val program = Program()
        program.programViewType = ViewType.CONTENT_IN_PLAYLIST
        program.id = page.id
        program.label = page.label
        program.description = page.description
        program.code = page.path
        // Each lookup yields null when the page has no image at that width, and the property then
        // stays null.
        program.imageLarge16x9Url = page.images.vignette[ImageDimension.W_400]
        program.imageXLarge16x9Url = page.images.vignette[ImageDimension.W_800]
        program.imageXLargeBackground19x6Url = page.images.vignette[ImageDimension.W_1024]
        program.logo = page.images.logo[ImageDimension.W_450]
        // For example, a phone takes the 800-wide 3x4 image and a tablet the 1024-wide one.
        program.imageLarge3x4Url = page.images.vignette3x4[
            if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800
        ]
        program.image3x1Url = page.images.vignette3x1[
            if (DeviceUtils.isTablet) ImageDimension.W_2500 else ImageDimension.W_1080
        ]
        program.image = page.images.square[ImageDimension.W_300]
        program.channelCode = page.channelPath
        program.isSeason = page.isSeason
        // A missing season number becomes 0.
        program.seasonNumber = page.seasonNumber ?: 0
        program.broadcastDescription = page.broadcastBox
        program.broadcastDates = page.broadcastBox
        program.synopsis = page.synopsis
        program.isSponsored = page.isSponsored
        program.markerPiano = page.markerPiano
        program.programLink = page.programLink
        program.programType = page.programType
        // A partner path counts only when it is non-null and not blank, so a path of spaces gives
        // false.
        program.isPartner = page.partnerPath?.isNotBlank() == true
        // This second assignment is the one that stays, so a program with no channel path takes
        // its channel code from the partner path.
        program.channelCode = page.channelPath ?: page.partnerPath
        return program
    }
}
