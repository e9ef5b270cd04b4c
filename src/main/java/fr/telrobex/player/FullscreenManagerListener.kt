/*
 * Relays a display mode change from the fullscreen manager to the player view, UI manager, ads UI
 * manager, events manager and finally the player itself, in that fixed order.
 */
package fr.telrobex.player

import fr.telrobex.player.manager.AbstractFullscreenManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause

class FullscreenManagerListener(private val player: FtvPlayerImpl) : AbstractFullscreenManager.Listener {
    override fun onDisplayModeChanged(
        displayMode: DisplayMode,
        cause: FullScreenCause
    ) {
        // Missing optional targets are skipped; only the events manager also receives the cause.
        player.playerView?.get()?.onDisplayModeChanged(displayMode)
        player.uiManager?.onDisplayModeChanged(displayMode)
        player.adsUiManager?.onDisplayModeChanged(displayMode)
        player.eventsManager.onDisplayModeChanged(displayMode, cause)
        player.onDisplayModeChanged(displayMode)
    }
}
