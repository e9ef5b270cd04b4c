/*
 * Hides the soft keyboard for this view's window through the hosting activity's input method
 * service, doing nothing without one.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    if (context.findActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
        val inputMethodManager =
            context.findActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 request no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
