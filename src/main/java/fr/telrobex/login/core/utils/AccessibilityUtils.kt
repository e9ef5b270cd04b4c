package fr.telrobex.login.core.utils

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * This class provide tools to handle accessibility
 */
object AccessibilityUtils {

    /**
     * Check if the accessibility is enable
     * @return [Boolean] true is accessibility is active on device
     */
    fun isAccessibilityEnable(context: Context): Boolean {
        // A missing AccessibilityManager counts as disabled.
        return ContextCompat.getSystemService(context, AccessibilityManager::class.java)?.isEnabled ?: false
    }

    /**
     * Request accessibility focus with this view
     */
    fun View.requestAccessibilityFocus() {
        // Moves accessibility focus to the view, then announces it as selected; this runs whether
        // or not accessibility is enabled.
        performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    /**
     * Try to focus on the given view if the accessibility is enable
     */
    fun requireAccessibilityFocus(viewToFocus: View) {
        // Only sends a focused event, without moving accessibility focus, and only when
        // accessibility is enabled.
        if (isAccessibilityEnable(viewToFocus.context)) {
            viewToFocus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
