/*
 * Immutable header data: an optional drawable logo and its title text.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner

import androidx.annotation.DrawableRes

data class PartnerHeaderState(@DrawableRes val logoResId: Int?, val title: String)
