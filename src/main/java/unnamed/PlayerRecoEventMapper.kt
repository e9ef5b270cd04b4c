/*
 * Copies the six fields of a PlayerRecoEvent one to one into a new SendRecoEventRequest, with no
 * conversion or checks.
 */
package unnamed

class PlayerRecoEventMapper {
    fun toPlayerEvent(playerRecoEvent: PlayerRecoEvent): SendRecoEventRequest {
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
