/*
 * Bridges Leanback transport controls to a listener: play, pause, stop, next and the timeshift
 * actions become button clicks, rewind and fast forward become backward and forward calls, and
 * seeks are passed on in seconds. Every call does nothing when the listener is null. The adapter
 * only holds the playing flag, position and duration, which its owner must keep current, and the
 * Leanback overrides report them in milliseconds.
 */
package fr.telrobex.player.tv.controls

import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.webservice.model.highlights.Highlight
import androidx.leanback.media.PlayerAdapter

internal class TvFtvPlayerAdapter(private val listener: Listener?) : PlayerAdapter() {
    private var playing: Boolean = false

    // Positions and durations are kept in seconds; the adapter overrides report milliseconds.
    var currentPosition: Int = 0
    var durationSec: Int = 0

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun stop() {
        listener?.onItemClick(FtvPlayerControllerButton.Stop)
    }

    override fun rewind() {
        listener?.onBackward()
    }

    override fun fastForward() {
        listener?.onForward()
    }

    override fun next() {
        listener?.onItemClick(FtvPlayerControllerButton.ComingNext)
    }

    fun timeshiftToLive() {
        listener?.onItemClick(FtvPlayerControllerButton.TimeshiftToLive)
    }

    fun timeshiftToBeginning() {
        listener?.onItemClick(FtvPlayerControllerButton.TimeshiftToBeginning)
    }

    fun timeshiftToProgramBeginning() {
        listener?.onItemClick(FtvPlayerControllerButton.TimeshiftToProgramBeginning)
    }

    internal fun seekTo(position: Int, mode: UiManager.SeekMode?) {
        // An explicit mode wins; when mode is null, the listener's current seek mode is used
        // instead.
        listener?.let { it.onSeekTo(position, mode ?: it.getSeekMode()) }
    }

    internal fun onStartSeeking() {
        listener?.onStartSeeking()
    }

    /**
     * The final position is stored first, so getCurrentPosition already reports it; the stop
     * notice is sent before the seek, which carries the optional highlight.
     */
    internal fun onStopSeeking(position: Int, highlight: Highlight?) {
        currentPosition = position
        listener?.onStopSeeking()
        listener?.let { it.onSeekTo(currentPosition, it.getSeekMode(), highlight) }
    }


    override fun isPlaying(): Boolean {
        return playing
    }

    override fun getCurrentPosition(): Long {
        // The multiplication is done in Long to avoid Int overflow; for example, 90 seconds is
        // reported as 90000 ms.
        return currentPosition * 1000L
    }

    override fun seekTo(positionInMs: Long) {
        // Integer division truncates, so 1999 ms seeks to second 1.
        seekTo((positionInMs / 1000).toInt(), null)
    }

    override fun getDuration(): Long {
        return durationSec * 1000L
    }

    override fun play() {
        listener?.onItemClick(FtvPlayerControllerButton.Play)
    }

    override fun pause() {
        listener?.onItemClick(FtvPlayerControllerButton.Pause)
    }

    interface Listener {
        fun onForward()
        fun onBackward()
        fun onItemClick(button: FtvPlayerControllerButton)
        fun onStartSeeking()
        fun onStopSeeking()
        fun onSeekTo(position: Int, mode: UiManager.SeekMode, highlight: Highlight? = null)
        fun getSeekMode(): UiManager.SeekMode
    }
}
