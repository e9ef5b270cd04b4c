/*
 * Suspending access to the player's position, time ranges and buffer target, where the buffer
 * target read may be null.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

interface PlayerWrapper {

    suspend fun getPlaybackPosition(): Long

    suspend fun getPlaybackInformation(): PlaybackInformation

    suspend fun getBufferTarget(): Double?

    suspend fun getTimeRanges(): List<TimeRange>

    suspend fun setBufferTarget(bufferTarget: Double)
}
