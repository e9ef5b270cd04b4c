package fr.telrobex.yatta.data.analytics.trackers

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs FirebaseTracker's events to Firebase Analytics: the event name with its parameters as
 * text (a null value is sent as an absent parameter).
 */
class FirebaseAnalyticsWrapper(private val context: Context) {

    fun sendEvent(event: String, params: Map<String, String?>) {
        FirebaseAnalytics.getInstance(context).logEvent(
            event,
            Bundle().apply { params.forEach { (key, value) -> value?.let { putString(key, it) } } }
        )
    }
}
