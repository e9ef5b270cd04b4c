/*
 * Summarizes a WebRTC stats report as a small JSON string describing the active connection path.
 * The first succeeded candidate pair is found, and its local and remote candidate entries supply
 * each side's address and candidate type.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.log.Logger
import org.json.JSONObject
import org.webrtc.RTCStatsReport

internal fun RTCStatsReport.serializeDetails(): String {
    return try {
        val toReturn = JSONObject()
        val candidatePair = statsMap.values.firstOrNull {
            it.type == "candidate-pair" && it.members["state"] == "succeeded"
        }

        val localCandId = candidatePair?.members?.get("localCandidateId") ?: ""
        val remoteCandId = candidatePair?.members?.get("remoteCandidateId") ?: ""
        // Each side is written only when its candidate id resolves to an entry in the stats map,
        // so the result may hold one side, both, or neither.
        statsMap[localCandId]?.also { stats ->
            toReturn.put("localAddress", "${stats.members["ip"]}:${stats.members["port"]}")
            toReturn.put("localCandidateType", stats.members["candidateType"])
        }

        statsMap[remoteCandId]?.also { stats ->
            toReturn.put("remoteAddress", "${stats.members["ip"]}:${stats.members["port"]}")
            toReturn.put("remoteCandidateType", stats.members["candidateType"])
        }
        toReturn.toString()
    }
    catch (e: Exception) {
        Logger.error(e)
        "{}"
    }
}
