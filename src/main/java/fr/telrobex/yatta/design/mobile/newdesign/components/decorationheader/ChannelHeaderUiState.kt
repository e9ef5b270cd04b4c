package fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader

import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * State of a channel page's decoration: the channel's logos (and colour), and its synopsis.
 */
data class ChannelHeaderUiState(
    val logos: DiffusionLogos?,
    val decorationHeaderPosition: DecorationHeaderPosition,
    val channelSynopsis: String? = null,
)
