/*
 * Computes a progress fraction for a video bar, or null when no progress applies.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.common.provider.TimeProvider
import java.util.Date

class VideoProgressMapper(private val timeProvider: TimeProvider) {

    /**
     * Live items use the broadcast window. Otherwise a watched item counts as full (1), and a
     * percentage is divided by 100, so 45 gives 0.45, with no clamping. With neither, the result
     * is null.
     */
    fun videoProgress(isLive: Boolean, isWatched: Boolean, percentage: Int?, broadcastBeginDate: Date?, broadcastEndDate: Date?): Float? {
        if (isLive) {
            return liveProgress(broadcastBeginDate, broadcastEndDate)
        } else {
            if (isWatched) return FULL_PROGRESS
            if (percentage != null) {
                return percentage.toFloat() / 100f
            }
        }
        return null
    }

    fun liveProgress(broadcastBeginDate: Date?, broadcastEndDate: Date?): Float {
        val now: Float = timeProvider.get().toFloat()
        // A missing date counts as 0.
        val start: Float = broadcastBeginDate?.time?.toFloat() ?: 0f
        val duration: Float = (broadcastEndDate?.time?.toFloat() ?: 0f) - start

        // An empty or reversed window returns 0. For example, start 1000, end 5000 and now 3000
        // give 2000/4000 = 0.5. Before the start the result clamps to 0, and after the end it
        // clamps to 1.
        if (duration <= 0f) return 0f
        return ((now - start).coerceAtLeast(0f) / (duration)).coerceAtMost(FULL_PROGRESS)
    }

    companion object {
        private const val FULL_PROGRESS = 1f
    }
}
