/*
 * Offers two helpers: one checks whether system accessibility is turned on, and one moves
 * accessibility focus onto a view.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat

object AccessibilityUtils2 {
    fun isAccessibilityEnabled(context: Context): Boolean {
        val accessibilityManager =
            ContextCompat.getSystemService(context, AccessibilityManager::class.java)
        // Gives false, not an error, when the AccessibilityManager service cannot be obtained from
        // the context.
        return accessibilityManager?.isEnabled ?: false
    }

    fun View.focusForAccessibility() {
        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }
}
