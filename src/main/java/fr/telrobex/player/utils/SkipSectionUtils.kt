/*
 * Timing helpers for showing, hiding, dismissing and skipping a skip section, such as an intro or
 * credits, given the playback position in seconds. A section spans its timecode up to timecode
 * plus duration, rounded to whole seconds.
 */
package fr.telrobex.player.utils

import fr.telrobex.player.webservice.model.gateway.SkipSection

import kotlin.math.roundToInt

object SkipSectionUtils {

    fun canShowSkipSection(position: Float, timecode: Float, duration: Float): Boolean {
        // For example, timecode 10.4 with duration 20.3 rounds its end to 31, so 30.9 shows and
        // 31.0 does not.
        return (position >= timecode && position < (timecode + duration).roundToInt())
    }

    /**
     * Requires a section with non-null `timeBeforeDismiss`, timecode and duration; otherwise `!!`
     * throws. It gives whole seconds to the section end, capped at `timeBeforeDismiss`, in
     * milliseconds. For example, end 30 at position 25.7 gives 30 - 25 = 5; with a cap of 3 the
     * result is 3000.
     */
    fun getDelayBeforeDismissible(skipSection: SkipSection?, position: Float): Long {
        return skipSection?.timeBeforeDismiss!!.run {
            ((skipSection!!.timecode!! + skipSection.duration!!).roundToInt() - position.toInt())
                .coerceAtMost(this)
                .times(1000L)
        }
    }

    fun getDelayBeforeHide(position: Int, timecode: Float, duration: Float): Float? {
        val delay = timecode + duration - position
        // A non-null result means the section ends within the coming second, so a sub-second timer
        // can hide it. A delay of exactly 0 still counts.
        return if (delay >= 0 && delay < 1) delay else null
    }

    fun getDelayBeforeShow(position: Int, timecode: Float): Float? {
        val delay = timecode - position
        return if (delay > 0 && delay < 1) delay else null
    }

    fun getSkipSeekPosition(skipSection: SkipSection?): Int? {
        // Seeks to the rounded section end, or null when the timecode or duration is missing.
        return skipSection?.duration?.plus(skipSection.timecode ?: return null)?.roundToInt()
    }
}
