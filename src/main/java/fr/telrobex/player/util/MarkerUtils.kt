/*
 * Merges tracking marker sets field by field, taking each non-null value from the new set and
 * falling back to the current set.
 */
package fr.telrobex.player.util

import fr.telrobex.player.webservice.model.gateway.Markers
import fr.telrobex.player.webservice.model.gateway.Maxwell
import fr.telrobex.player.webservice.model.gateway.Nielsen
import fr.telrobex.player.webservice.model.gateway.Npaw
import fr.telrobex.player.webservice.model.gateway.Piano
import fr.telrobex.player.webservice.model.gateway.Pub

internal object MarkerUtils {

    fun copyNonNullMarkers(newMarkers: Markers?, currentMarkers: Markers?): Markers? {
        if (newMarkers != null) {
            return Markers(
                    newMarkers.maxwell ?: currentMarkers?.maxwell,
                    newMarkers.nielsen ?: currentMarkers?.nielsen,
                    newMarkers.npaw ?: currentMarkers?.npaw,
                    newMarkers.piano ?: currentMarkers?.piano,
                    newMarkers.pub ?: currentMarkers?.pub
            )
        }
        // A null new set yields null even when the current set is non-null, so the current markers
        // are not kept on their own.
        return null
    }

}
