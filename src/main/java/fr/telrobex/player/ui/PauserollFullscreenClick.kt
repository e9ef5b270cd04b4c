package fr.telrobex.player.ui

/**
 * As a () -> Unit, an instance can be passed directly as a click callback.
 */
internal class PauserollFullscreenClick(private val manager: FtvUiManager) : () -> Unit {
    /**
     * Handle fullscreen on pauseroll
     */
    fun performClick() {
        manager.onFullscreenClick()
    }

    /**
     * Delegates to [performClick].
     */
    override fun invoke() {
        performClick()
    }
}
