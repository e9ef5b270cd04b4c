/*
 * Serializable request for a recommendation event: the identifiers are nullable and default to
 * null, and both Long counters default to zero.
 */
package fr.telrobex.androidtv.common.core

import kotlinx.serialization.Serializable

@Serializable
class SendRecoEventRequest (
    @JvmField var userId: String? = null,
    @JvmField var eventName: String? = null,
    @JvmField var videoId: String? = null,
    @JvmField var recommendationId: String? = null,
    @JvmField var completion: Long = 0,
    @JvmField var timeViewed: Long = 0,
)
