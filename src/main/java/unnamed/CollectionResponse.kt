/*
 * Carries one collection's display data: texts, category, path, images, banner sections, optional
 * tracking markers and its share URL.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

data class CollectionResponse(
    val title: String,
    val subtitle: String,
    val description: String,
    val categoryType: ColorfulTab,
    val path: String,
    val imageUrl: String,
    val logoUrl: String,
    val sections: List<BannerSection>,
    val marker: TrackingMarker?,
    val markerPiano: MarkerPiano?,
    val shareUrl: String,
)
