/*
 * Six pause causes; the last two are referenced by InterruptionCause.
 */
package fr.telrobex.player.core.video

enum class PauseCause {
    UserActionPause,
    PlayerIsNotVisible,
    MidrollStarted,
    AudioFocusLost,
    HeadsetUnplugged,
    TokenAlmostExpired
}
