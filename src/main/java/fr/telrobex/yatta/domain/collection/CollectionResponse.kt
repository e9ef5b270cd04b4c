/*
 * Carries a collection's texts, category type, path, image and logo URLs, its sections, optional
 * tracking and Piano markers, and a share URL.
 */
package fr.telrobex.yatta.domain.collection

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.domain.section.Section

data class CollectionResponse(
    val title: String,
    val subtitle: String,
    val description: String,
    val categoryType: CategoryType,
    val path: String,
    val imageUrl: String,
    val logoUrl: String,
    val sections: List<Section>,
    val marker: TrackingMarker?,
    val markerPiano: MarkerPiano?,
    val shareUrl: String,
)
