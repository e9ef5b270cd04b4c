/*
 * Forwards each log call to the Android Log API, choosing the Log method by level and by whether a
 * throwable is attached.
 */
package unnamed

import android.util.Log

internal class AndroidLogger : LogSink {
    /**
     * The message lambda runs only inside a branch that logs, so a throwable paired with a level
     * matching no branch below logs nothing and never builds the message.
     */
    override fun log(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String) {
        if (throwable == null) {
            // Without a throwable, ASSERT is sent to Log.wtf instead of Log.println.
            if (logLevel == Log.ASSERT) {
                Log.wtf(tag, message())
            } else {
                Log.println(logLevel, tag, message())
            }
        } else {
            when (logLevel) {
                Log.VERBOSE -> Log.v(tag, message(), throwable)
                Log.DEBUG -> Log.d(tag, message(), throwable)
                Log.INFO -> Log.i(tag, message(), throwable)
                Log.WARN -> Log.w(tag, message(), throwable)
                Log.ERROR -> Log.e(tag, message(), throwable)
                Log.ASSERT -> Log.wtf(tag, message(), throwable)
            }
        }
    }
}
