package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.BandwidthListener

/**
 * Turns each finished transfer into a bandwidth (bit/s) for the player's listener.
 */
class BandwidthMeterHandler(private val listener: BandwidthListener) {

    /** Which estimate a transfer counts toward. */
    enum class Target {
        CDN,
        P2P,
        BOTH
    }

    fun onTransferEnd(bytes: Long, durationMs: Long, target: Target) {
        if (bytes <= 0 || durationMs <= 0) return
        listener.onBandwidthChange(bytes * 8 * 1000 / durationMs)
    }
}
