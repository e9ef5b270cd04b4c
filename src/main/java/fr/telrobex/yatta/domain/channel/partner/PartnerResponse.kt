/*
 * Bundles a partner page's public sections with its tracking marker, label and optional offer.
 */
package fr.telrobex.yatta.domain.channel.partner

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

data class PartnerResponse(
    val sections: List<Section>,
    val markerPiano: MarkerPiano? = null,
    val label: String,
    val offer: String?,
)
