package fr.telrobex.yatta.domain.channel

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

/**
 * Model a channel type object
 */
data class ChannelResponse(
    val sections: List<Section>,
    val synopsis: String? = null,
    val title: String,
    val offer: String? = null,
    val markerPiano: MarkerPiano? = null
)
