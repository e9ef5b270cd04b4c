/*
 * Declares a cache contract: a nullable MarkerPiano and a nullable TrackingMarker, each replaced
 * through a setter that takes a non-null value.
 */
package fr.telrobex.yatta.domain.common

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano

interface MarkerCacheRepository {
    val markerPiano: MarkerPiano?
    val marker: TrackingMarker?

    fun setMarkerPiano(markerPiano: MarkerPiano)

    fun setMarker(marker: TrackingMarker)
}
