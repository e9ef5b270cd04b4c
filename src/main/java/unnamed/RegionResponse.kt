/*
 * Carries one region's optional label, its banner sections and a Piano marker. Type, path and
 * marker are private constructor-only data.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

internal data class RegionResponse(
    val label: String?,
    private val type: String?,
    private val path: String?,
    val sections: List<BannerSection>,
    val markerPiano: MarkerPiano?,
    private val marker: TrackingMarker?
)
