/*
 * Pairs a label and slider type with icon and background drawable resources.
 */
package fr.telrobex.yatta.design.molecule.models

import androidx.annotation.DrawableRes

data class Usage(
    val label: String,
    val type: SliderType,
    @DrawableRes val iconResId: Int,
    @DrawableRes val backgroundResId: Int
)
