/*
 * Says whether playback runs locally or through the connected cast session.
 */
package fr.telrobex.player.cast

enum class PlaybackLocation {
    LOCAL, REMOTE
}
