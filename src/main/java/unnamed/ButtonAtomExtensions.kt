package unnamed

import android.view.View
import android.widget.TextView

/**
 * Helpers of `design/atom/Button` (written from its calls).
 */
private const val MIN_TOUCH_HEIGHT_DP = 48

/** Gives the view the minimum height of a touch target (48dp). */
fun TextView.applyMinHeight() {
    minHeight = (MIN_TOUCH_HEIGHT_DP * resources.displayMetrics.density).toInt()
}

/** Runs [action] [delayMillis] ms later on the view's thread, so the press state is drawn before the click is handled. */
fun View.setDelayedClickListener(action: () -> Unit, delayMillis: Long) {
    postDelayed({ action() }, delayMillis)
}
