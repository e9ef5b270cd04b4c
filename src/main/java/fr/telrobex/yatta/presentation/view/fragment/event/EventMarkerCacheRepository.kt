/*
 * Holds one cached MarkerPiano; the getter returns null while nothing has been set.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import fr.telrobex.tracking.models.MarkerPiano

interface EventMarkerCacheRepository {
    fun getMarkerPiano(): MarkerPiano?

    fun setMarkerPiano(markerPiano: MarkerPiano)
}
