/*
 * Lists four playback control actions: play, pause, skip to next and skip to previous.
 */
package fr.telrobex.player.core.video.player.mediasession

enum class MediaSessionAction {
    PLAY,
    PAUSE,
    NEXT,
    PREVIOUS,
}
