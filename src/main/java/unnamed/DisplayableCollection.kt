/*
 * Data class that adapts a collection entry to the ContentItem contract by mapping its marker,
 * subtitle, kind and image URL onto its own properties.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

data class DisplayableCollection(
    val viewType: ViewType,
    val label: String,
    override val id: Int,
    override val image: String?,
    override val image3x4: String?,
    var markerPiano: MarkerPiano?,
    var offer: String?,
    val logo: String?,
    val headlineTitle: String?,
    val categoryUrl: String?,
    val collectionPath: String?,
    val isSponsored: Boolean
) : ContentItem() {

    override fun getMarker(): MarkerPiano? = markerPiano

    override fun getSubtitle() = headlineTitle

    override fun getKind(): String = label

    /**
     * The image URL comes from offer, not from image or image3x4.
     */
    override fun getImageUrl() = offer

}
