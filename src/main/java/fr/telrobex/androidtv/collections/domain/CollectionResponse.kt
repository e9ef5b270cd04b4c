/*
 * Models the three outcomes of loading a collection page: sections with an optional collection
 * item and tracking marker, nothing to show, or failure.
 */
package fr.telrobex.androidtv.collections.domain

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.tracking.models.MarkerPiano

sealed class CollectionResponse {
    data class Success(
        val items: List<Section>,
        val collectionItem: Item.Collection?,
        val markerPiano: MarkerPiano?,
    ) : CollectionResponse()

    /**
     * Chosen when the mapped section list is empty.
     */
    data object Empty : CollectionResponse()

    data object Error : CollectionResponse()
}
