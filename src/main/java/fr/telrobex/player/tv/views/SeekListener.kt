package fr.telrobex.player.tv.views

/**
 * What the TV seek bar reports while the user seeks with the remote: a long press on a key at a
 * given progress, then the start and the end of the seek.
 */
interface SeekListener {
    fun onLongPress(progress: Int)
    fun onStartSeeking()
    fun onStopSeeking()
}
