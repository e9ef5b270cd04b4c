/*
 * Holds a category's title, optional tracking marker and banner sections.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

data class CategoryResponse(
    val title: String,
    val markerPiano : MarkerPiano?,
    val collections: List<BannerSection>
)
