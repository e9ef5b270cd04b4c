/*
 * Focus helpers. Requesters are taken from a FocusMapController under keys of the form
 * sliderUuid-itemUuid. A request either runs at once or goes through FocusThrottleManager.
 * Exceptions from requestFocus are logged, not thrown.
 */
package fr.telrobex.yatta.design.tv.helper

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import timber.log.Timber

fun requestFocusSafely(focusRequester: FocusRequester) {
    runCatching {
        focusRequester.requestFocus()
    }.onFailure {
        Timber.e(it, "Failed to request focus")
    }
}

fun getFocusKey(sliderUuid: String, itemUuid: String) = "$sliderUuid-$itemUuid"

fun Modifier.registerFocusable(
    key: String,
    focusRequesters: FocusMapController
): Modifier {
    return this.focusRequester(focusRequesters.getOrRegister(key))
}

fun FocusRequester.tryRequestFocus(
    userThrottler: Boolean = false,
    shouldForce: Boolean = false
): Boolean {
    return if (userThrottler) {
        FocusThrottleManager.run(shouldForce) { requestFocusSafely(this) }
    } else {
        requestFocusSafely(this)
        // Unthrottled requests always report true, even when requestFocus failed and was only
        // logged.
        true
    }
}
