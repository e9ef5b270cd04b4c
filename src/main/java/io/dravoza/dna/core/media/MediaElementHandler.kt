/*
 * Builds a Panama.updateMediaElement script from a playback position and its buffered time ranges
 * and runs it through the call executor.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.deleteLastChar
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma

/**
 * Update media element in Panama
 */
@DnaBean
class MediaElementHandler(private val callExecutor: CallExecutor) {

    /**
     * Encoded once and sent whenever there are no time ranges.
     */
    private val defaultTimeRange: String = StringBuilder().encodeAndAppend(TimeRange(0, 0)).toString()

    /**
     * call updateMediaElement of panama
     *
     * @param playbackTime playback position in milliseconds
     */
    fun updateMediaElement(playbackTime: Long, timeRanges: List<TimeRange>) {
        val script = StringBuilder().apply {
            append("Panama.updateMediaElement(")

            // Converted to seconds, so 1500 ms becomes 1.5.
            appendWithComma(playbackTime.toDouble() / 1000.0)

            when {
                timeRanges.isEmpty() -> append(defaultTimeRange)
                timeRanges.size == 1 -> encodeAndAppend(timeRanges.first())
                else -> {
                    // Each range is appended with a comma, then the final character left by the
                    // loop is removed.
                    timeRanges.forEach { encodeAndAppendWithComma(it) }
                    deleteLastChar()
                }
            }

            append(");")
        }.toString()

        callExecutor.execute(script)
    }

}
