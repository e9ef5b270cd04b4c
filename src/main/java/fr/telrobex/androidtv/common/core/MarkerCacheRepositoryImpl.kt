/*
 * Keeps the marker in a plain field that stays null until assigned.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.tracking.models.MarkerPiano

class MarkerCacheRepositoryImpl: MarkerCacheRepository {
    override var markerPiano: MarkerPiano? = null
}
