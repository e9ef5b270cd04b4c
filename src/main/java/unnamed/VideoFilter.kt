/*
 * Classifies videos by channel and restriction, and both checks consult RestrictionRules.isActive
 * on the video's restriction.
 */
package unnamed

class VideoFilter {
    fun isEligibleChannelVideo(video: Video2): Boolean {
        return video.channel in listOf("france-2", "france-3", "france-4", "france-5", "franceinfo") &&
               !RestrictionRules.isActive(video.restriction)
    }

    fun hasLiveRestriction(video: Video2): Boolean {
        return video.isLive && RestrictionRules.isActive(video.restriction)
    }
}
