package io.dravoza.dna.core.media

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.js.CallExecutor
import org.json.JSONObject

class LatencyReporter(private val playerWrapper: PlayerWrapper,
                      private val callExecutor: CallExecutor) : AnalyticsReporter {

    /**
     * Volatile so the value written by updateLatency is visible when stats are appended.
     */
    @Volatile private var sampledLatency: Double = 0.0

    /**
     * Fetch the live position and the live edge of the stream, then update the latency of the running stream.
     */
    suspend fun updateLatency() {
        val livePosition = playerWrapper.getPlaybackPosition()

        val scriptBuilder = StringBuilder()
        scriptBuilder.append("Panama.liveEdgePosition();")
        val liveEdgePositionString = callExecutor.executeString(scriptBuilder.toString()) ?: "0.0"
        val liveEdgePosition = liveEdgePositionString.toDouble().toLong()

        // reported latency is in seconds
        sampledLatency = (liveEdgePosition - livePosition).toDouble() / 1000
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.put("latency", sampledLatency)
    }
}
