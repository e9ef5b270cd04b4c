package fr.telrobex.login.app.common.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the keyboard for the given [View].
 * The View must belong to an Activity for the keyboard hiding to work.
 * If the View doesn't belong to an Activity, nothing will happen.
 */
fun View.hideKeyboard() {
    // The type check fails both when no Activity is found and when the service is absent, so the
    // cast below cannot fail.
    if (context.getActivityWorking()?.getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
        val inputMethodManager: InputMethodManager =
            context.getActivityWorking()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard however it was shown.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
