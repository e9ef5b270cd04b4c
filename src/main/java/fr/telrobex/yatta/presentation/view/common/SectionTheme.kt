package fr.telrobex.yatta.presentation.view.common

import androidx.annotation.ColorRes
import fr.telrobex.yatta.R

/**
 * Colours of a section's header (written from its caller, `BaseSectionViewHolder`): over an
 * immersive section's picture the title is plain white, elsewhere it takes the pages' text colour.
 */
class SectionTheme private constructor(@ColorRes val titleTextColor: Int) {

    companion object {
        fun build(isImmersive: Boolean): SectionTheme =
            SectionTheme(if (isImmersive) R.color.true_white else R.color.default_white)
    }
}
