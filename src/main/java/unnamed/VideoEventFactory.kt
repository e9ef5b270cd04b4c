/*
 * Builds a PlayerRecoEvent from playback details, setting position and percent only when they are
 * positive.
 */
package unnamed

class VideoEventFactory {
    fun createEvent(
        userId: String?,
        eventName: String?,
        videoId: String,
        recommendationId: String?,
        position: Long,
        duration: Long,
    ): PlayerRecoEvent = PlayerRecoEvent().apply {
        this.userId = userId
        this.eventName = eventName
        this.videoId = videoId
        this.recommendationId = recommendationId

        if (position > 0) {
            this.position = position

            if (duration > 0) {
                // Integer percent, truncated; e.g. 45000 of 90000 gives 50.
                this.percent = (position * 100) / duration
            }
        }
    }

    companion object
}
