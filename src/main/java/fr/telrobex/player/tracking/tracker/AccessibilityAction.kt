/*
 * Sealed hierarchy of accessibility tracking actions. Only SHOW, AUDIO and SUBTITLE carry data,
 * and SETTINGS is a singleton.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.TrackFormat

sealed class AccessibilityAction {
    class SHOW(
        val audioTrackNb: Int,
        val subtitleTrackNb: Int,
    ) : AccessibilityAction()

    /**
     * A null track is allowed here and in SUBTITLE, alongside the action's origin.
     */
    class AUDIO(
        val track: TrackFormat?,
        val actionOrigin: ActionOrigin,
    ) : AccessibilityAction()

    class SUBTITLE(
        val track: TrackFormat?,
        val actionOrigin: ActionOrigin,
    ) : AccessibilityAction()

    data object SETTINGS : AccessibilityAction()
}
