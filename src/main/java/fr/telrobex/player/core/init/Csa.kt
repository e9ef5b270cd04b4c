package fr.telrobex.player.core.init

import androidx.annotation.DrawableRes

/**
 * Csa object used to display and define the age limitation of content.
 *
 * @property icon Tag that represents the age limit icon of a content.
 * @property contentDescription Tag for accessibility contentDescription.
 */
data class Csa(
    @DrawableRes val icon: Int,
    val contentDescription: String
)
