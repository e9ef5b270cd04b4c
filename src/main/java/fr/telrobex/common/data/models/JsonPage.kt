package fr.telrobex.common.data.models

import fr.telrobex.tracking.models.MarkerPiano

/**
 * Null when contextual properties are null or empty and every additional value is null or empty.
 */
fun JsonMarkerPiano?.mapToMarker(): MarkerPiano? =
    if (this?.contextualProperties.isNullOrEmpty() &&
        this?.additionalProperties?.filter { it.value.isNullOrEmpty().not() }.isNullOrEmpty()
    ) {
        null
    } else {
        MarkerPiano(
            this?.contextualProperties ?: emptyMap(),
            this?.additionalProperties ?: emptyMap()
        )
    }
