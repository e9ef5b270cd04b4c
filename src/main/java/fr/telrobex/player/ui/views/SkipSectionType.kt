/*
 * Kinds of skippable sections, each tied to a string resource for its label.
 */
package fr.telrobex.player.ui.views

import androidx.annotation.StringRes
import fr.telrobex.player.ui.R

enum class SkipSectionType(@StringRes private val label: Int) {
    INTRO(R.string.ftv_player_skip_intro),
    RECAP(R.string.ftv_player_skip_recap),
    COMING_NEXT(R.string.ftv_player_desc_next)
}
