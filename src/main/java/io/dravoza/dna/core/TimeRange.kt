package io.dravoza.dna.core

/**
 * A buffered stretch of the media: start and duration in ms.
 */
data class TimeRange(val startTime: Long, val duration: Long)
