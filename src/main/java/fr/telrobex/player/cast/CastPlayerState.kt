/*
 * Enumerates six playback states, UNKNOWN among them, for cast playback.
 */
package fr.telrobex.player.cast

internal enum class CastPlayerState {
    UNKNOWN,
    IDLE,
    PLAYING,
    PAUSED,
    BUFFERING,
    LOADING,
}
