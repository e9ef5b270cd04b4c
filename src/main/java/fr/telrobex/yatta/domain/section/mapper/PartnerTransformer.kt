/*
 * Builds a Partner from a diffusion item, taking the view type from the section type and picking
 * image widths by image availability and device.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.partner.Partner
import fr.telrobex.yatta.presentation.view.common.DeviceUtils

class PartnerTransformer(
    private val itemTransformerUtils: ItemTransformerUtils
) {

    fun transformPartner(item: Item.Diffusion, sectionType: SectionType?) = Partner().apply {
        // MEA gives CONTENT_IN_MEA; any other or null section type gives CONTENT_IN_PLAYLIST.
        partnerViewType = itemTransformerUtils.getSectionType(sectionType)
        id = item.id
        label = item.label
        partnerPath = item.path
        headlineTitle = item.headlineTitle
        // Prefers the 2500-wide vignette and falls back to 1024 when it is null.
        image = item.images.vignette[ImageDimension.W_2500].run {
            this ?: item.images.vignette[ImageDimension.W_1024]
        }
        image3x4 = item.images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
        logo = item.images.logo[ImageDimension.W_450]
        offer = item.offer
    }
}
