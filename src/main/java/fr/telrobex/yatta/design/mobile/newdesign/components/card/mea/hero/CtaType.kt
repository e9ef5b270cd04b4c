/*
 * Each CtaType object pairs a string resource for a call-to-action label with a drawable icon; the
 * three play-style variants share one icon, while Discover uses an arrow icon.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.mobile.R

sealed class CtaType(
    val text: Int,
    @DrawableRes val icon: Int
) {
    data object SeeLives : CtaType(R.string.see_lives, R.drawable.ic_play_mea_hero)
    data object SeeLive : CtaType(R.string.see_live, R.drawable.ic_play_mea_hero)
    data object Watch : CtaType(R.string.watch, R.drawable.ic_play_mea_hero)
    data object Discover : CtaType(R.string.discover, R.drawable.ic_arrow_right_cta)
}
