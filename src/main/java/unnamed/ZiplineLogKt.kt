/*
 * Sends Zipline log messages to Android Log under the tag "Zipline". "warn" and "error" map to
 * their own levels, and any other level string logs as info.
 */
package unnamed

import android.util.Log

actual fun logZipline(level: String, message: String, throwable: Throwable?) {
    if (level== "warn") {
        Log.w("Zipline",message,throwable)
        return
    }
    if (level== "error") {
        Log.e("Zipline",message,throwable)
        return
    }
    Log.i("Zipline",message,throwable)
}
