package io.dravoza.dna.core.utils

/**
 * When a call started and ended (ms since the epoch).
 */
internal data class CallMetaData(val requestStart: Long, val requestEnd: Long) {
    val durationMs: Long get() = requestEnd - requestStart
}

/**
 * A response body read as text, with its call's timing.
 */
internal data class LoadedStringResponse(val body: String, val callMetaData: CallMetaData)
