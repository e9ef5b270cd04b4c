package fr.telrobex.login.app.common.extension

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import fr.telrobex.login.app.view.navigation.LoginNavigation

/**
 * The listener consumes touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.clearFocusOnClickOutSide() {
    setOnTouchListener { _, event ->
        context.getActivityWorking()?.let { activity ->
            val currentFocus = activity.currentFocus
            // Only the first touch of a gesture is examined.
            if (currentFocus != null && event.action == MotionEvent.ACTION_DOWN && currentFocus.isFocused) {
                val viewFocusedBounds = Rect()
                currentFocus.getGlobalVisibleRect(viewFocusedBounds)
                // Raw coordinates are screen-based, matching the global visible rect of the
                // focused view.
                if (!viewFocusedBounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    currentFocus.clearFocus()
                    hideKeyboard()
                }
            }
        }

        // Returning true consumes every touch, so this view gets no further touch handling.
        return@setOnTouchListener true
    }
}

/**
 * Navigates back through the activity's back press, or through [navigation] when no activity is found.
 *
 * @param navigation An optional [LoginNavigation] instance to handle back navigation.
 */
fun View.navigateUp(navigation: LoginNavigation?) {
    context.getActivityWorking()?.also {
        it.onBackPressed()
    } ?: navigation?.navigateUp()
}
