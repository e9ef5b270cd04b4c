/*
 * Maps a region item to a displayable region that keeps its label and path and picks one 16:9
 * vignette URL.
 */
package fr.telrobex.yatta.domain.channel.utils

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.content.DisplayableRegion

/**
 * Transforms an [Item.Region] response to a [DisplayableRegion] domain model ready to display.
 */
class RegionTransformer {

    /**
     * Prefers the W_1024 vignette, falls back to W_800, and gives null when neither key is
     * present.
     */
    private fun pickImageUrl(images: Images): String? =
        images.vignette16x9[ImageDimension.W_1024] ?: images.vignette16x9[ImageDimension.W_800]

    fun getDisplayableRegion(item: Item.Region) = DisplayableRegion(
        label = item.label,
        path = item.path,
        image = pickImageUrl(item.images)
    )
}
