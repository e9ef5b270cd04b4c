/*
 * Base for tracked items, each with a random UUID fixed at creation and a Tracking assigned later;
 * resolveTracking maps an item's image URL to a Brand.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.tracking.Tracking
import java.util.UUID

sealed class TrackedItem {

    private var payload: Any? = null

    private var marker: MarkerPiano? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var tracking: Tracking

    private val uuid = UUID.randomUUID()

    private var label = ""

    open fun getPayload(): Any? = payload

    fun resolveTracking(): Brand? {
        // Live and Channel have no image URL, so only Video and Image can resolve to a Brand.
        val imageUrl = when (val tracked = this) {
            is Content.Video -> tracked.imageUrl
            is Content.Image -> tracked.imageUrl
            is Content.Live -> null
            is Content.Channel -> null
        }

        return imageUrl?.let { BrandLookup.find(it) }
    }

    open fun getMarker(): MarkerPiano? = marker

    fun getUuid(): UUID = uuid

    fun setLabel(label: String) {
        this.label = label
    }
}
