/*
 * Holds one displayable content entry and exposes it through the ContentItem properties by mapping
 * private fields onto inherited names. Equality, hashing and the text form cover all thirteen
 * constructor values, so two instances built from the same values compare equal and hash alike.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

class DisplayableEvent(
    override val viewType: ViewType,
    private val id: Int,
    private val label: String,
    private val path: String,
    private val image: String?,
    private val image3x4: String?,
    private val logo: String?,
    private val headlineTitle: String?,
    private val categoryUrl: String?,
    private val labelEdito: String?,
    private val markerPiano: MarkerPiano?,
    private val offer: String?,
    val isSponsored: Boolean
) : ContentItem() {

    /**
     * The inherited properties read differently named fields: payload is the id, kind the label,
     * title2 the labelEdito, subtitle the headline title, and imageUrl the offer value rather than
     * image.
     */
    override val payload: Int get() = id
    override val kind: String get() = label
    override val title2: String? get() = labelEdito
    override val subtitle: String? get() = headlineTitle
    override val imageUrl: String? get() = offer
    override val marker: MarkerPiano? get() = markerPiano

    /**
     * Plain accessors for fields with no inherited counterpart, while getImage and getImage3x4
     * override base members.
     */
    fun getCategoryUrl(): String? = categoryUrl
    fun getPath(): String = path
    override fun getImage(): String? = image
    override fun getImage3x4(): String? = image3x4
    fun getLogo(): String? = logo

    override fun toString(): String = "DisplayableEvent(viewType=$viewType, id=$id, label=$label, path=$path, image=$image, image3x4=$image3x4, logo=$logo, headlineTitle=$headlineTitle, categoryUrl=$categoryUrl, labelEdito=$labelEdito, markerPiano=$markerPiano, offer=$offer, isSponsored=$isSponsored)"

    /**
     * Compares field by field and returns at the first mismatch, with nullable fields counting as
     * equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayableEvent) return false

        if (viewType != other.viewType) return false
        if (id != other.id) return false
        if (label != other.label) return false
        if (path != other.path) return false
        if (image != other.image) return false
        if (image3x4 != other.image3x4) return false
        if (logo != other.logo) return false
        if (headlineTitle != other.headlineTitle) return false
        if (categoryUrl != other.categoryUrl) return false
        if (labelEdito != other.labelEdito) return false
        if (markerPiano != other.markerPiano) return false
        if (offer != other.offer) return false
        if (isSponsored != other.isSponsored) return false

        return true
    }

    /**
     * Combines fields in the order equals checks them, multiplying by 31 at each step and counting
     * null as 0, so equal instances always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = viewType.hashCode()
        result = 31 * result + id
        result = 31 * result + label.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (image3x4?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (headlineTitle?.hashCode() ?: 0)
        result = 31 * result + (categoryUrl?.hashCode() ?: 0)
        result = 31 * result + (labelEdito?.hashCode() ?: 0)
        result = 31 * result + (markerPiano?.hashCode() ?: 0)
        result = 31 * result + (offer?.hashCode() ?: 0)
        result = 31 * result + isSponsored.hashCode()
        return result
    }
}
