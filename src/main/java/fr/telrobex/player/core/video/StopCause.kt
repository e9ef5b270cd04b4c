/*
 * Eight stop causes, referenced by FtvPlayerState.ENDED and by InterruptionCause.
 */
package fr.telrobex.player.core.video

enum class StopCause {
    UserActionStop,
    PlayerIsNotVisible,
    PlayerControlTaken,
    MediaEndReached,
    AudioFocusLost,
    HeadsetUnplugged,
    TokenAlmostExpired,
    ReinitPlayer
}
