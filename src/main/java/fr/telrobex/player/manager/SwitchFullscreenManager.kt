/*
 * Handles fullscreen by moving the player's output between two frame layouts and swapping their
 * visibility, leaving the layout untouched. The fullscreen view takes the inline ratio as its
 * default, falling back to 16:9. Its raised elevation draws it above the inline view. System bars
 * are driven through the fullscreen view, or the inline view when there is none.
 */
package fr.telrobex.player.manager

import android.content.res.Configuration
import android.view.View
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.config.FtvPlayerAttrs

internal open class SwitchFullscreenManager(
    private var player: FtvPlayer?,
    private var fullscreenView: FtvPlayerFrameLayout?,
    private var inlineView: FtvPlayerFrameLayout?
): AbstractFullscreenManager() {

    init {
        fullscreenView?.defaultRatio = inlineView?.ratio ?: FtvPlayerAttrs.Ratio.RATIO_16_9.ratio
        fullscreenView?.elevation = 100f

        systemBarsManager = SystemBarsManager(fullscreenView ?: inlineView).apply {
            this.listener = object : AbstractSystemBarsManager.Listener {
                override fun getDisplayMode() = this@SwitchFullscreenManager.displayMode
            }
        }
        systemBarsManager?.onSystemUiVisibilityChangeListener?.let {
            @Suppress("DEPRECATION")
            fullscreenView?.setOnSystemUiVisibilityChangeListener(it)
        }
    }

    override fun processFullscreen(hideSystemUi: Boolean) {
        super.processFullscreen(hideSystemUi)
        // The output is moved first, then visibility is swapped; INVISIBLE keeps the hidden view's
        // space in the layout.
        player?.setPlayerView(fullscreenView)
        inlineView?.visibility = View.INVISIBLE
        fullscreenView?.visibility = View.VISIBLE
    }

    override fun processInline(showSystemUi: Boolean) {
        super.processInline(showSystemUi)
        player?.setPlayerView(inlineView)
        fullscreenView?.visibility = View.INVISIBLE
        inlineView?.visibility = View.VISIBLE
    }

    /**
     * Detaches the listener before dropping references, so the view no longer calls into the bars
     * manager.
     */
    override fun release() {
        super.release()
        player = null
        @Suppress("DEPRECATION")
        fullscreenView?.setOnSystemUiVisibilityChangeListener(null)
        fullscreenView = null
        inlineView = null
    }

    /**
     * Nothing here depends on screen size, so configuration changes need no work.
     */
    override fun onConfigurationChanged(configuration: Configuration) {}
}
