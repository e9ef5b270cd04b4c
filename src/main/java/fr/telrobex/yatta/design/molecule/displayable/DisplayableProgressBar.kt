/*
 * Pairs a progress bar type with its value, which defaults to 0.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.design.atom.ProgressBarType

data class DisplayableProgressBar(
        val progressBarType: ProgressBarType,
        val progressBarValue: Int = 0
)
