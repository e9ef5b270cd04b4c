/*
 * Enumerates the four media states: completed, playing, paused and stopped.
 */
package fr.telrobex.player.core.state

enum class MediaState {
    COMPLETED,
    PLAYING,
    PAUSED,
    STOPPED
}
