/*
 * Picks a selector drawable from a track's language code; codes outside both listed groups yield
 * null.
 */
package fr.telrobex.player.extensions

import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.ui.R

val TrackFormat.icon: Int?
    get() = when (lang) {
        "qsm", "qgs" -> R.drawable.ftv_player_ic_sme_selector
        "qad", "qgd", "qtz" -> R.drawable.ftv_player_ic_ad_selector
        else -> null
    }
