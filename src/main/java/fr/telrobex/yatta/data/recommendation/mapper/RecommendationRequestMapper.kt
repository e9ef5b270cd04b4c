/*
 * Copies each field of a player recommendation event into a new send-event request, property by
 * property, without converting any value.
 */
package fr.telrobex.yatta.data.recommendation.mapper

import fr.telrobex.yatta.data.internal.api.SendRecoEventRequest
import fr.telrobex.yatta.domain.recommendation.PlayerRecoEvent

class RecommendationRequestMapper {

    fun transform(playerRecoEvent: PlayerRecoEvent): SendRecoEventRequest {
        // Each call builds a new request object, so results from separate calls share no state.
        return SendRecoEventRequest().apply {
            userId = playerRecoEvent.userId
            recommendationId = playerRecoEvent.recommendationId
            videoId = playerRecoEvent.videoId
            completion = playerRecoEvent.completion
            timeViewed = playerRecoEvent.timeViewed
            eventName = playerRecoEvent.eventName
        }
    }
}
