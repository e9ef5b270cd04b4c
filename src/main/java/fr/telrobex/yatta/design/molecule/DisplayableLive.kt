/*
 * Holds a live card's display values, and keeps the stream start and end as unparsed strings.
 */
package fr.telrobex.yatta.design.molecule

import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * diffusionLogos may be null but has no default, so callers must always pass it.
 */
data class DisplayableLive (
    val diffusionLogos: DiffusionLogos?,
    val imageEventUrl: String? = null,
    val title: String,
    val subTitle: String,
    val progressBar: DisplayableProgressBar,
    val streamDateStart: String,
    val streamDateEnd: String,
    val isDark: Boolean = false,
    val channel: String? = null
)
