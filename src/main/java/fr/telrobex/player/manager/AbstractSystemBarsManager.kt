/*
 * Base class for hiding and showing the system bars, with an optional hook for the legacy system
 * UI visibility callback. Subclasses implement the show, hide and visibility handlers, and the
 * listener lets them query the current display mode.
 */
package fr.telrobex.player.manager

import android.os.Build
import android.view.View
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.DeviceUtil

public abstract class AbstractSystemBarsManager {

    public abstract fun showSystemUi()

    public abstract fun hideSystemUi()

    internal var listener: Listener? = null

    public abstract fun onSystemUiVisibilityChange(visibility: Int)

    /**
     * Created only on API levels below S; on S and later the value is null, so code registering it
     * on a View must handle null. The lambda forwards the visibility flags to
     * onSystemUiVisibilityChange.
     */
    public val onSystemUiVisibilityChangeListener: View.OnSystemUiVisibilityChangeListener? =
        if (!DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S)) {
            View.OnSystemUiVisibilityChangeListener {
                onSystemUiVisibilityChange(it)
            }
        } else {
            null
        }

    public interface Listener {
        public fun getDisplayMode(): DisplayMode?
    }
}
