/*
 * Holds optional CDN and P2P loader stats plus traffic figures, every value nullable and
 * defaulting to null; the open class keeps the byte and timing values private.
 */
package com.npaw.youbora.lib6.balancer.models

open class BalancerStats(cdnStats: CdnLoaderStats? = null,
                    p2pStats: P2PLoaderStats? = null,
                    totalDownloadedBytes: Long? = null,
                    lastSecondsTraffic: Long? = null,
                    lastSeconds: Double? = null,
                    val segmentDuration: Long? = null) {

    private var totalDownloadedBytes: Long? = null
    private var lastSecondsTraffic: Long? = null
    private var lastSeconds: Double? = null

    val cdnStats: CdnLoaderStats? = cdnStats
    val p2pStats: P2PLoaderStats? = p2pStats

    /**
     * this. targets the private vars, which share their names with the constructor parameters.
     */
    init {
        this.totalDownloadedBytes = totalDownloadedBytes
        this.lastSecondsTraffic = lastSecondsTraffic
        this.lastSeconds = lastSeconds
    }
}
