/*
 * Holds a category page's title, optional tracking marker and already transformed sections.
 */
package fr.telrobex.yatta.domain.category

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

data class CategoryResponse(
    val title: String,
    val markerPiano: MarkerPiano?,
    val collections: List<Section>,
)
