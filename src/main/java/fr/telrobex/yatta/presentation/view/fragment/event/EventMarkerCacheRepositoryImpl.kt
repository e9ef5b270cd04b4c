/*
 * Keeps the last MarkerPiano in memory for each instance. Each set replaces it, nothing here
 * clears it, and the getter returns null before the first set.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import fr.telrobex.tracking.models.MarkerPiano

class EventMarkerCacheRepositoryImpl: EventMarkerCacheRepository {
    private var markerPiano: MarkerPiano? = null

    override fun getMarkerPiano(): MarkerPiano? = markerPiano

    override fun setMarkerPiano(markerPiano: MarkerPiano) {
        this.markerPiano = markerPiano
    }
}
