/*
 * Forwards only every tick-th playback snapshot to the Panama media element update.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

class PeerAgentMediaElementWatcher(private val mediaElementHandler: MediaElementHandler,
                                   private val tick: Int) : MediaElementWatcher {

    private var tickCount = 0

    override fun onMediaElement(playbackPosition: Long, timeRanges: List<TimeRange>) {
        // Pre-increment makes the count start at one, so with tick 3 the calls 3, 6 and 9 are
        // forwarded.
        if (++tickCount % tick != 0) return

        // notify panama engine
        mediaElementHandler.updateMediaElement(playbackPosition, timeRanges)
    }

}
