package io.dravoza.dna.core

import android.os.Looper

/**
 * What the SDK reads from (and sets on) the player, on the player's looper.
 */
interface PlayerInteractor {
    fun looper(): Looper
    fun loadedTimeRanges(): List<TimeRange>
    fun playbackTime(): Long
    fun bufferTarget(): Double
    fun setBufferTarget(seconds: Double)
}
