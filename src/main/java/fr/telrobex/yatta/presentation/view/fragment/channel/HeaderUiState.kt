package fr.telrobex.yatta.presentation.view.fragment.channel

import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Header state for the channel screen.
 */
data class HeaderUiState(
    val logos: DiffusionLogos?,
    val synopsis: String? = null
)
