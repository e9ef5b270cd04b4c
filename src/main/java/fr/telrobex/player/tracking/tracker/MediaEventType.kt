package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.video.PauseCause

/**
 * Type of media event
 */
sealed class MediaEventType {

    /**
     * A media starts
     */
    data object STARTED : MediaEventType()

    /**
     * A media is completed
     */
    data object COMPLETED : MediaEventType()

    /**
     * A media stops
     */
    data object STOPPED : MediaEventType()

    /**
     * A media is paused
     */
    class PAUSED(val pauseCause: PauseCause) : MediaEventType()

    /**
     * A media is resumed
     */
    data object RESUMED : MediaEventType()

    /**
     * Playback position of a media is updated
     */
    data object POSITION_UPDATED : MediaEventType()

    /**
     * Session is updated
     */
    class SESSION_UPDATED(private val info: String) : MediaEventType()

    /**
     * User presses back arrow during playback
     */
    data object BACK_ARROW_PRESSED : MediaEventType()

}
