/*
 * Closed set of media session commands; SEEK alone carries a value, its position in seconds as the
 * control dispatcher builds it.
 */
package fr.telrobex.player.core.video.player

sealed class MediaSessionAction {
    object PLAY : MediaSessionAction()
    object PAUSE : MediaSessionAction()
    object STOP : MediaSessionAction()
    object NEXT : MediaSessionAction()
    object PREVIOUS : MediaSessionAction()
    class SEEK(val position: Int) : MediaSessionAction()
}
