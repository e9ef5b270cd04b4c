/*
 * Result of loading a unitary page: Success carries the sections, the unitary item and an optional
 * tracking marker, while Empty and Error carry no data.
 */
package fr.telrobex.androidtv.unitaire.domain

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.tracking.models.MarkerPiano

sealed class UnitaryResponse {
    data class Success(
        val items: List<Section>,
        val itemUnitaire: Item.Unitaire,
        val markerPiano: MarkerPiano? = null
    ) : UnitaryResponse()

    data object Empty : UnitaryResponse()

    data object Error : UnitaryResponse()
}
