/*
 * Pairs a progress value with the bar type and size used to draw it.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card

import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType

data class CardContentProgress(
    val progress: Float,
    val type: ProgressBarType,
    val size: ProgressBarSize
)
