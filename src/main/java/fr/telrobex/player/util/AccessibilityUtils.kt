/*
 * Screen-reader helpers: one posts a delayed focus accessibility event on a view, and the others
 * fetch the AccessibilityManager from a possibly null context to report whether touch exploration
 * is on.
 */
package fr.telrobex.player.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

internal object AccessibilityUtils {
    /**
     * Returns the same view so calls can chain; a null view posts nothing and yields null.
     */
    fun doAutoFocus(view: View?, delayBeforeFocus: Long = 320): View? {
        return view?.apply {
            postDelayed(
                {
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                },
                delayBeforeFocus,
            )
        }
    }

    fun Context?.getAccessibilityManager(): AccessibilityManager? {
        val accessibilityManager = this?.getSystemService(Context.ACCESSIBILITY_SERVICE)
        return accessibilityManager as? AccessibilityManager
    }

    fun isAccessibilityEnabled(context: Context?): Boolean {
        return context.getAccessibilityManager()?.isTouchExplorationEnabled == true
    }
}
