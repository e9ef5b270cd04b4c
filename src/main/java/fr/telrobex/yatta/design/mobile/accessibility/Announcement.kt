/*
 * Composable side effect that speaks a text through the platform accessibility service and then
 * reports back through a callback. The effect restarts whenever the text or the callback changes.
 * An empty text does nothing and skips the callback.
 */
package fr.telrobex.yatta.design.mobile.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun AnnouncementEffect(announcement: String, onAnnounce: () -> Unit) {
    val context = LocalContext.current

    LaunchedEffect(announcement, onAnnounce) {
        if (announcement.isNotEmpty()) {
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

            // The event is sent only while touch exploration is on, but onAnnounce still runs
            // otherwise, so callers can clear the text either way.
            if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
                val event =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        text.add(announcement)
                        packageName = context.packageName
                    }
                accessibilityManager.sendAccessibilityEvent(event)
            }

            onAnnounce()
        }
    }
}
