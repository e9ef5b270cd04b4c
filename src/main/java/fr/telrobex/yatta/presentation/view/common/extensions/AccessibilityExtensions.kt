package fr.telrobex.yatta.presentation.view.common.extensions

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat

/*
 * Accessibility helpers of the View screens (written from their calls in the page, tab and player
 * fragments): a view's description, its heading role and the accessibility focus.
 */

/** The view reads the description and takes the accessibility focus (a back arrow, a logo). */
fun View.setupAccessAndFocus(contentDescription: String?) {
    this.contentDescription = contentDescription
    isFocusable = true
    setAccessibilityFocus()
}

@JvmName("setupAccessAndFocusOf")
fun setupAccessAndFocus(view: View?, contentDescription: String?) {
    view?.setupAccessAndFocus(contentDescription)
}

/** The view reads the description (nothing changes for a null one). */
fun View.setupAccessibility(contentDescription: String?) {
    contentDescription?.let { this.contentDescription = it }
}

@JvmName("setupAccessibilityOf")
fun setupAccessibility(view: View?, contentDescription: String?) {
    view?.setupAccessibility(contentDescription)
}

/** A page title: read as a heading with the given text. */
fun View.setupAccessibilityHeadline(title: String?) {
    contentDescription = title
    ViewCompat.setAccessibilityHeading(this, true)
}

@JvmName("setupAccessibilityHeadlineOf")
fun setupAccessibilityHeadline(view: View?, title: String?) {
    view?.setupAccessibilityHeadline(title)
}

fun View.setAccessibilityFocus() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

/** Has the screen reader announce the message (when one is running). */
fun sendAccessibilityMessage(context: Context, message: String) {
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    if (manager?.isEnabled == true) {
        manager.sendAccessibilityEvent(
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply { text.add(message) }
        )
    }
}
