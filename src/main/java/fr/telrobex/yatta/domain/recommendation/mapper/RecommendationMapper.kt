/*
 * Builds a PlayerRecoEvent from raw player data, setting viewed time and a completion percentage
 * only when the position is positive.
 */
package fr.telrobex.yatta.domain.recommendation.mapper

import fr.telrobex.yatta.domain.recommendation.PlayerRecoEvent

class RecommendationMapper {

    fun transform(
        userId: String?,
        eventName: String?,
        videoId: String,
        recommendationId: String?,
        position: Long,
        duration: Long
    ): PlayerRecoEvent {
        return PlayerRecoEvent().apply {
            this.userId = userId
            this.eventName = eventName
            this.videoId = videoId
            this.recommendationId = recommendationId
            if (position > 0) {
                this.timeViewed = position
                if (duration > 0) {
                    // Integer percentage, truncated: position 30 and duration 120 give 30*100/120
                    // = 25; a position past the duration gives more than 100.
                    this.completion = ((position * MAX_COMPLETION) / duration)
                }
            }
        }
    }

    companion object {
        private const val MAX_COMPLETION = 100
    }
}
