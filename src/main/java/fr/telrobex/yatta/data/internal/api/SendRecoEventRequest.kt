/*
 * Mutable serializable body describing one recommendation event for a video; unset strings stay
 * null and both counters default to zero.
 */
package fr.telrobex.yatta.data.internal.api

import kotlinx.serialization.Serializable

@Serializable
class SendRecoEventRequest {
    @JvmField
    var userId: String? = null
    @JvmField
    var eventName: String? = null
    @JvmField
    var videoId: String? = null
    @JvmField
    var recommendationId: String? = null
    @JvmField
    var completion: Long = 0
    @JvmField
    var timeViewed: Long = 0
}
