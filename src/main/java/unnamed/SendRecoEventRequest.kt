/*
 * Serializable recommendation-event request whose nullable ids and name, and Long counters
 * defaulting to zero, are set after construction.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("fr.telrobex.yatta.data.internal.api.SendRecoEventRequest")
internal class SendRecoEventRequest {
    var userId: String? = null

    var eventName: String? = null

    var videoId: String? = null

    var recommendationId: String? = null

    var completion: Long = 0L

    var timeViewed: Long = 0L
}
