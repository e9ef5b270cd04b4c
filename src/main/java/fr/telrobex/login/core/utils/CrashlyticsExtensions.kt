/*
 * Sends the receiver string as a Firebase Analytics event name with string parameters, and records
 * throwables in Crashlytics.
 */
package fr.telrobex.login.core.utils

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.crashlytics

internal fun String.logEvent(params: Map<String, String?>) {
    Firebase.analytics.logEvent(this) {
        params.forEach { (name, value) ->
            val finalValue = value ?: ""
            // Null values become empty strings, so each map entry is sent as a parameter.
            param(name, finalValue)
        }
    }
}

internal fun Throwable.logException() {
    Firebase.crashlytics.recordException(this)
}
