/*
 * Sealed set of video states that a when can match exhaustively: Absent, LastDiffusion,
 * LiveOngoing with progress and an optional channel URL, and WatchNext with the viewed percentage;
 * duration fields are nullable.
 */
package unnamed

sealed class VideoState {
    data object Absent : VideoState()
    data class LastDiffusion(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val duration: Int?
    ) : VideoState()
    data class LiveOngoing(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val channelUrl: String?,
        val progress: Float,
        val remainingDuration: Int?
    ) : VideoState()
    data class WatchNext(
        val id: Int,
        val videoTitle: String,
        val percentageViewed: Float,
        val remainingDuration: Int?
    ) : VideoState()
}
