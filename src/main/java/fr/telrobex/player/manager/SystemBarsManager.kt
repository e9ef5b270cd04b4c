/*
 * Hides and shows the system bars for a view's window. On API 31+ it goes through the activity
 * window's insets controller; older versions set legacy systemUiVisibility flags on the view.
 * Whenever the bars become visible again while the display mode is Fullscreen, the visibility
 * callback hides them again.
 */
package fr.telrobex.player.manager

import android.os.Build
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.DeviceUtil

internal class SystemBarsManager(
    private var view: View?
): AbstractSystemBarsManager() {

    /**
     * Captured on the first pre-S hide only; before that, showSystemUi does nothing on those
     * versions.
     */
    private var defaultSystemUiVis: Int? = null
    /**
     * Never read from the window, so showing always restores decorFitsSystemWindows to true.
     */
    private var defaultDecorFitsSystemWindows = true

    override fun hideSystemUi() {
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S)) {
            val activity = ContextUtil.getActivity(view?.context) ?: return
            val window = activity.window ?: return

            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // Bars reappear briefly on a swipe and then hide again.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        else {
            if (defaultSystemUiVis == null) {
                @Suppress("DEPRECATION")
                defaultSystemUiVis = view?.systemUiVisibility
            }
            @Suppress("DEPRECATION")
            view?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }
    }

    override fun onSystemUiVisibilityChange(
        @Suppress("DEPRECATION") visibility: Int
    ) {
        // Re-hides only when all flags are clear and the listener reports Fullscreen; with no
        // listener, nothing happens.
        @Suppress("DEPRECATION")
        if (View.SYSTEM_UI_FLAG_VISIBLE == visibility
            && DisplayMode.Fullscreen == listener?.getDisplayMode()
        ) {
            hideSystemUi()
        }
    }

    override fun showSystemUi() {
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S)) {
            val activity = ContextUtil.getActivity(view?.context) ?: return
            val window = activity.window ?: return

            WindowCompat.setDecorFitsSystemWindows(window, defaultDecorFitsSystemWindows)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        else {
            defaultSystemUiVis?.let {
                @Suppress("DEPRECATION")
                view?.systemUiVisibility = it
            }
        }
    }
}
