/*
 * Records a throwable in Crashlytics from any receiver. If the Crashlytics call itself throws,
 * that failure is written to Logcat instead.
 */
package fr.telrobex.common.data.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Any.logException(e: Throwable, message: String = "something went wrong !") {
    try {
        FirebaseCrashlytics.getInstance().recordException(e)
    } catch (exception: Exception) {
        Log.e(this::class.simpleName, message, exception)
    }
}
