/*
 * Timber tree that sends app logs to Firebase Crashlytics. An entry with a throwable is recorded
 * as a non-fatal exception that wraps the message. Other entries become a Crashlytics log line
 * prefixed with level and tag. It only receives logs once planted in Timber.
 */
package fr.telrobex.common.data.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree(
    private val firebaseCrashlytics: FirebaseCrashlytics
) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // With a throwable, the message goes only into the recorded exception and no log line is
        // written.
        if (t != null) {
            firebaseCrashlytics.recordException(CrashlyticsNonFatalError(message, t))
        } else {
            val level = when (priority) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                else -> ""
            }

            // A null tag still leaves its separator spaces: WARN, null tag and message "x" give
            // "WARN  x". An unlisted priority gives an empty level.
            val tagName = tag?.let { "[$it]" } ?: ""
            firebaseCrashlytics.log("$level $tagName $message")
        }
    }

    class CrashlyticsNonFatalError(message: String, cause: Throwable) :
        RuntimeException(message, cause)
}
