package io.dravoza.dna.core.analytics

import java.util.concurrent.atomic.AtomicLong

/**
 * Bytes of segments the client downloaded from the CDN.
 */
class CdnAnalyticsReporter {
    private val cdnSegmentBytes = AtomicLong()

    val cdnDownloaded: Long get() = cdnSegmentBytes.get()

    fun addCdnSegmentFallbackDownloaded(size: Long) {
        cdnSegmentBytes.addAndGet(size)
    }
}
