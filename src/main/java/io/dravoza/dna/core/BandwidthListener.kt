package io.dravoza.dna.core

/**
 * Told the bandwidth measured on the SDK's downloads.
 */
interface BandwidthListener {
    fun onBandwidthChange(bitrateBps: Long)
}
