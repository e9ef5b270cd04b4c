/*
 * Makes the platform announce a message to accessibility services such as screen readers.
 */
package fr.telrobex.androidtv.common.presentation

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

fun Context.sendAccessibilityMessage(message: String){
    (this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).takeIf { it.isEnabled }
        ?.also {
            it.sendAccessibilityEvent(AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(message)
            })
        }
}
