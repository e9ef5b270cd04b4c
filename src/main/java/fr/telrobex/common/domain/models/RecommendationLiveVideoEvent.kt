/*
 * Serializable record of one live-video viewing event: event name, completion, user, video ID and
 * time viewed.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationLiveVideoEvent(
    val eventName: String,
    val completion: Int,
    val userId: String,
    val videoId: Long,
    val timeViewed: Int,
)
