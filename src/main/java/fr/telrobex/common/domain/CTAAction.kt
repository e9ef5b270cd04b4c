/*
 * Carries a call-to-action label with its target video, its action type and how much of the video
 * was viewed.
 */
package fr.telrobex.common.domain

data class CTAAction(
    val label: String,
    val id: Int,
    val videoTitle: String,
    val type: ActionType,
    val channelUrl: String?,
    val duration: Int?,
    val percentageViewed: Float,
    val remainingDuration: Int?
) {
    enum class ActionType {
        REPLAY,
        LIVE,
        UNKNOWN
    }
}
