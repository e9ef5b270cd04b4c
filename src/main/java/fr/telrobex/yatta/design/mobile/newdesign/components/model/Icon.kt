/*
 * Pairs a drawable resource with its content description; placeHolder offers one shared fallback
 * instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.R

data class Icon(@DrawableRes val iconRes: Int, val contentDescription: String) {
    companion object {
        val placeHolder = Icon(
            R.drawable.ic_placeholder, "Placeholder"
        )
    }
}
