/*
 * Receives each playback position and its time ranges from the polling loop.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

interface MediaElementWatcher {

    fun onMediaElement(playbackPosition: Long, timeRanges: List<TimeRange>)

}
