/*
 * Keeps the player's display mode, Inline or Fullscreen, along with the cause of the last switch,
 * and drives the transitions between them. enterFullscreen and exitFullscreen first update the
 * state, then call the open processFullscreen or processInline hook, and finally notify the
 * listener. By default those hooks hide or show the system bars through the optional
 * systemBarsManager. Subclasses supply onConfigurationChanged and may override the hooks. release
 * clears the listener so further mode changes go unreported.
 */
package fr.telrobex.player.manager

import android.content.res.Configuration
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause

public abstract class AbstractFullscreenManager {

    /**
     * Starts as Inline and changes only through enterFullscreen and exitFullscreen, since the
     * setter is private.
     */
    public var displayMode: DisplayMode = DisplayMode.Inline
        private set

    /**
     * Null until the first mode switch, then holds the cause of the most recent one.
     */
    public var cause: FullScreenCause? = null
        private set

    /**
     * When this is null, the default hooks touch no system bars, and only the mode and the
     * listener are updated.
     */
    public var systemBarsManager: AbstractSystemBarsManager? = null

    private var listener: Listener? = null

    internal fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Allows you to switch to "Fullscreen" mode (fullscreen edge to edge)
     */
    public fun enterFullscreen(cause: FullScreenCause, hideSystemUi: Boolean = true) {
        // Calling this while already fullscreen does nothing: the cause is not overwritten and the
        // listener is not notified again.
        if (!isFullscreen()) {
            displayMode = DisplayMode.Fullscreen
            this.cause = cause
            // Mode and cause are set before the hook runs, so an override of processFullscreen
            // already sees isFullscreen() as true.
            processFullscreen(hideSystemUi)
            listener?.onDisplayModeChanged(displayMode, cause)
        }
    }

    /**
     * Allows you to switch to "Inline" mode (not much full screen)
     */
    public fun exitFullscreen(cause: FullScreenCause, showSystemUi: Boolean = true) {
        // Mirrors the guard in enterFullscreen: when already Inline, the call is ignored.
        if (isFullscreen()) {
            displayMode = DisplayMode.Inline
            this.cause = cause
            processInline(showSystemUi)
            listener?.onDisplayModeChanged(displayMode, cause)
        }
    }

    public fun isFullscreen(): Boolean = DisplayMode.Fullscreen == displayMode

    /**
     * Drops only the listener; systemBarsManager and the current mode are left as they are.
     */
    public open fun release() {
        listener = null
    }

    /**
     * An override that skips super loses the hideSystemUi handling.
     */
    public open fun processFullscreen(hideSystemUi: Boolean) {
        if (hideSystemUi) systemBarsManager?.hideSystemUi()
    }

    public open fun processInline(showSystemUi: Boolean) {
        if (showSystemUi) systemBarsManager?.showSystemUi()
    }

    public abstract fun onConfigurationChanged(configuration: Configuration)

    public interface Listener {
        public fun onDisplayModeChanged(displayMode: DisplayMode, cause: FullScreenCause)
    }
}
