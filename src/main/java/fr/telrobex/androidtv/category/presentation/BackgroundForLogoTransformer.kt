/*
 * Picks the logo URL for a background, preferring the 450 size, then 300, then 150, or null when
 * none exists.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images

class BackgroundForLogoTransformer {
    fun getlogoBackgroundUrl(images: Images?): String? {
        return (images?.logo?.let {
            (it[ImageDimension.W_450])
                ?: (it[ImageDimension.W_300])
                ?: (it[ImageDimension.W_150])
        })

    }
}
