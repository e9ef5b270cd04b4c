/*
 * Holds one nullable MarkerPiano that any holder of the repository can read or replace.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.tracking.models.MarkerPiano

interface MarkerCacheRepository {
    var markerPiano: MarkerPiano?
}
