/*
 * Contract for reporting a named video playback event with its recommendation id, position and
 * duration.
 */
package unnamed

import androidx.annotation.AnyThread

interface VideoEventReporter {
    @AnyThread
    suspend fun reportEvent(
        eventName: String,
        videoId: Int,
        recommendationId: String,
        position: Long,
        duration: Long
    )
}
