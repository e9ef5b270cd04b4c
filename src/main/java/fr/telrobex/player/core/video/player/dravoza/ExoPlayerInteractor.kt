package fr.telrobex.player.core.video.player.dravoza

import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Timeline
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

internal class ExoPlayerInteractor(
    private val player: ExoPlayer,
    private val loadControl: LoadControl
) : PlayerInteractor {

    override fun looper(): Looper = player.applicationLooper
    /**
     * Both fields are looked up at construction, so a LoadControl without them makes the
     * constructor throw IllegalArgumentException. getDeclaredField sees only fields declared on
     * the concrete class.
     */
    private val maxBufferField = loadControl.getAccessibleFieldElseThrow("maxBufferUs")
    /**
     * Read once, so later changes to the minimum are not seen by setBufferTarget.
     */
    private val minBufferUs = loadControl.getLongFromFieldElseThrow("minBufferUs")

    /**
     * Returns a single loaded time range of buffered media relative to the current position and representing
     * the contiguous buffered media ahead of the current playback position.
     *
     * @see [PlayerInteractor.loadedTimeRanges]
     */
    override fun loadedTimeRanges(): List<TimeRange> {

        val firstPeriodShift = getCurrentWindowShift()

        // Zero or negative when nothing is buffered ahead; both give an empty list.
        val bufferedMs = player.bufferedPosition - player.currentPosition

        // Example: shift 3_600_000, position 10_000, buffered 25_000 gives start 3_610_000 and
        // duration 15_000.
        return if (bufferedMs > 0) arrayListOf(
            TimeRange(
                startTime = firstPeriodShift + player.currentPosition,
                duration = bufferedMs
            )
        ) else emptyList()
    }

    /**
     * Returns the current playback time, in ms.
     *
     * @see [PlayerInteractor.playbackTime]
     */
    override fun playbackTime(): Long = getCurrentWindowShift() + player.currentPosition

    /**
     * Returns the size of the future buffer.
     * There is no API for this so the max buffer field of the LoadControl is read through reflection.
     *
     * @see [PlayerInteractor.bufferTarget]
     */
    override fun bufferTarget(): Double = runCatching { maxBufferField.getLong(loadControl).microsToSeconds }.getOrNull() ?: 0.0

    /**
     * Sets the size of the future buffer.
     * There is no API for this so the max buffer field of the LoadControl is written through reflection.
     * If the requested duration is inferior to the minimum buffer duration provided by ExoPlayer, we don't allow the change
     *
     * @see [PlayerInteractor.setBufferTarget]
     */
    override fun setBufferTarget(seconds: Double) {
        // Fractions are dropped: 12.9 s becomes 12 s, which is 12_000_000 µs.
        val requestedDurationUs = seconds.toLong().secondsToMicros
        // A request below the minimum is ignored silently. With a 10 s minimum, asking for 5 s
        // leaves the max buffer unchanged.
        if (requestedDurationUs >= minBufferUs) {
            // Reflection failures are swallowed, so the call never throws.
            runCatching { maxBufferField.setLong(loadControl, requestedDurationUs) }
        }
    }

    //region private
    /**
     * The playback time, in ms, is the current position of the Player + the time shift for the current window
     * This shift is only important when playing Live and/or with a moving DVR window that DASH and HLS implement.
     * This is because the manifest has a timecode and the player position always starts from 0.
     * The difference is computed with the firstPeriodShift
     * But if the manifest is still loading and this method is called, the safest is to return 0 because we don't know it yet.
     */
    private fun getCurrentWindowShift(): Long {
        val currentTimeline = player.currentTimeline
        var firstPeriodShift = 0L

        // An empty timeline has windowCount 0, so the shift stays 0 while the manifest is still
        // loading.
        if (player.currentWindowIndex < currentTimeline.windowCount) {
            val currentWindow = Timeline.Window()
            currentTimeline.getWindow(player.currentWindowIndex, currentWindow)
            firstPeriodShift = currentWindow.positionInFirstPeriodMs
        }
        return firstPeriodShift
    }

    private fun LoadControl.getAccessibleFieldElseThrow(fieldName: String): Field =
        runCatching {
            this::class.java.getDeclaredField(fieldName).also { field -> field.isAccessible = true }
        }.getOrNull()
            ?: throw IllegalArgumentException("Impossible to retrieve field `$fieldName` value from LoadControl of type `${this::class.java.simpleName}`")

    private fun LoadControl.getLongFromFieldElseThrow(fieldName: String): Long =
        runCatching {
            this.getAccessibleFieldElseThrow(fieldName).getLong(this)
        }.getOrNull()
            ?: throw IllegalArgumentException("Impossible to retrieve long `$fieldName` value from LoadControl of type `${this::class.java.simpleName}`")

    /**
     * toSeconds truncates: 2_500_000 µs reports as 2.0, not 2.5.
     */
    private val Long.microsToSeconds: Double get() = TimeUnit.MICROSECONDS.toSeconds(this).toDouble()
    private val Long.secondsToMicros: Long get() = TimeUnit.SECONDS.toMicros(this)

    companion object
}
