/*
 * Builds a ResumableVideo from an AndroidTvItem and the current playback position. It copies the
 * item's id, schedule and episode data and adds a completion percentage.
 */
package fr.telrobex.androidtv.player.domain.mappers

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo

class ResumableVideoMapper {

    /**
     * Converts to float before dividing, so 90 of 360 seconds gives 25.0. A zero or negative total
     * returns 0. The result is not clamped, so progress beyond the duration gives more than 100.
     */
    fun computeProgressPercent(progressVideoInSec: Int, totalDurationInSec: Int): Float {
        if (totalDurationInSec <= 0) return 0f
        return progressVideoInSec.toFloat() / totalDurationInSec * 100
    }

    operator fun invoke(
        video: AndroidTvItem,
        progressVideoInSec: Int,
        duration: Int
    ): ResumableVideo {
        return ResumableVideo(
            videoId = video.id.toString(),
            percentage = computeProgressPercent(progressVideoInSec, duration),
            progress = progressVideoInSec,
            duration = duration,
            playUntil = video.broadcastEndDate,
            season = video.season,
            episode = video.episode,
            broadcastBeginDate = video.broadcastBeginDate,
            programId = video.programId
        )

    }
}
