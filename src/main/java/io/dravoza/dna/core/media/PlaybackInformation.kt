/*
 * Playback position paired with its time ranges, read together from the player.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

data class PlaybackInformation(
        val playbackPosition: Long,
        val timeRanges: List<TimeRange>
)
