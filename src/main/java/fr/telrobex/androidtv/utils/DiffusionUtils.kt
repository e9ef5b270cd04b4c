/*
 * Wraps an item's diffusion logo as a resource image, pairing a caller-chosen drawable id with the
 * logos' content description.
 */
package fr.telrobex.androidtv.utils

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Yields null when the item has no logos or the selector returns no id.
 */
fun Item.getLogoAsImageAccess(resIdSelector: (DiffusionLogos.() -> Int?)): ImageAccess.Res? {
    return DiffusionUtils.getLogos(this)?.let { diffusionLogos ->
        resIdSelector(diffusionLogos)?.let { resId ->
            ImageAccess.Res(resId, LabelValue(diffusionLogos.contentDescriptionResId))
        }
    }
}
