/*
 * Region page result holding the label, type, path, filtered sections and tracking markers; every
 * field has a default except marker, which callers must pass.
 */
package fr.telrobex.yatta.domain.region

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

data class RegionResponse(
    val label: String? = null,
    val type: String? = null,
    val path: String? = null,
    val sections: List<Section> = emptyList(),
    val markerPiano: MarkerPiano? = null,
    val marker: TrackingMarker?
)
