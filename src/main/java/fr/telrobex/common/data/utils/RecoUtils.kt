/*
 * Holds shared event name strings and one integer constant, LIVE_VIDEO_COMPLETION, for use by
 * other code.
 */
package fr.telrobex.common.data.utils

object RecoUtils {
    const val EVENT_ADD_BOOKMARK = "favorite"
    const val EVENT_START_PLAYING = "startPlaying"
    const val EVENT_PLAY = "play"
    const val EVENT_DELETE_BOOKMARK = "unfavorite"
    const val EVENT_STOP = "stop"
    const val LIVE_VIDEO_COMPLETION = 25
}
