/*
 * Holds a partner page's label, its combined section and an optional Piano tracking marker.
 */
package fr.telrobex.yatta.domain.channel.partner.section

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

data class PartnerSectionResponse(
    val label: String,
    val section: Section,
    val markerPiano: MarkerPiano?,
)
