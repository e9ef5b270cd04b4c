/*
 * kotlinx.serialization model of an action; SerialName maps snake_case keys, and under default
 * Json settings nullable fields without defaults must still be present.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonAction(
    val label: String,
    val id: Int,
    @SerialName("url_complete")
    val channelUrl: String?,
    @SerialName("episode_title")
    val episodeTitle: String?,
    val type: JsonActionType = JsonActionType.UNKNOWN,
    val duration: Int?,
    @SerialName("remaining_duration")
    val remainingDuration: Int?,
    @SerialName("percentage_viewed")
    val percentageViewed: Float?,
) {
    @Serializable
    enum class JsonActionType {
        @SerialName(value = "live") LIVE,
        @SerialName(value = "replay") REPLAY,
        /**
         * An empty string maps here; other unlisted strings fail under default settings.
         */
        @SerialName(value = "") UNKNOWN,
    }
}
