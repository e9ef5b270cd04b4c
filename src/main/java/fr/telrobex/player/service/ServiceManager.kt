package fr.telrobex.player.service

/**
 * What the player tells the service that shows its media notification.
 */
internal interface ServiceManager {
    fun onMediaStarted()
    fun onMediaEndReached()
    fun onMediaPlaying()
    fun onMediaPaused()
    fun onPositionUpdated()
    fun onNewMediaSet(isVideo: Boolean)
}
