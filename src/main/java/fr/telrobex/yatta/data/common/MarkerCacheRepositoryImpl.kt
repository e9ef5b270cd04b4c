/*
 * Keeps the latest TrackingMarker and MarkerPiano in memory, one slot each. The setters overwrite
 * the slot, and each getter returns null until its setter has run.
 */
package fr.telrobex.yatta.data.common

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.common.MarkerCacheRepository

/**
 * Internal memory cache used to get [TrackingMarker]s.
 */
class MarkerCacheRepositoryImpl: MarkerCacheRepository {
    /**
     * Held only by this instance, so nothing here outlives it.
     */
    private var cachedMarker: TrackingMarker? = null
    private var cachedMarkerPiano: MarkerPiano? = null

    override val marker: TrackingMarker? get() = cachedMarker

    override val markerPiano: MarkerPiano? get() = cachedMarkerPiano

    override fun setMarker(marker: TrackingMarker) {
        cachedMarker = marker
    }

    override fun setMarkerPiano(markerPiano: MarkerPiano) {
        cachedMarkerPiano = markerPiano
    }
}
