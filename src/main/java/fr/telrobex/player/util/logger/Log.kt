/*
 * Wraps the platform logger so every call first checks the message's priority against one minimum
 * level held in `sLogLevel`, and returns -1 instead of writing when the check fails. Otherwise it
 * returns whatever the matching `android.util.Log` call returns.
 */
package fr.telrobex.player.util.logger

@Suppress("unused")
object Log {
    /**
     * Minimum priority that is written. At ASSERT (7), every check here fails: ERROR is 6, and 6
     * >= 7 is false. So as set, each method returns -1 and writes nothing.
     */
    private var sLogLevel = android.util.Log.ASSERT

    fun d(tag: String?, msg: String?): Int {
        // The two-argument overloads also return -1 for a null message. The overloads that take a
        // `Throwable` pass a null message straight through.
        return if (android.util.Log.DEBUG >= sLogLevel && msg != null) {
            android.util.Log.d(tag, msg)
        } else -1
    }

    fun e(tag: String?, msg: String?): Int {
        return if (android.util.Log.ERROR >= sLogLevel && msg != null) {
            android.util.Log.e(tag, msg)
        } else -1
    }

    fun i(tag: String?, msg: String?): Int {
        return if (android.util.Log.INFO >= sLogLevel && msg != null) {
            android.util.Log.i(tag, msg)
        } else -1
    }

    fun v(tag: String?, msg: String?): Int {
        return if (android.util.Log.VERBOSE >= sLogLevel && msg != null) {
            android.util.Log.v(tag, msg)
        } else -1
    }

    fun w(tag: String?, msg: String?): Int {
        return if (android.util.Log.WARN >= sLogLevel && msg != null) {
            android.util.Log.w(tag, msg)
        } else -1
    }

    fun d(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (android.util.Log.DEBUG >= sLogLevel) {
            android.util.Log.d(tag, msg, tr)
        } else -1
    }

    fun e(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (android.util.Log.ERROR >= sLogLevel) {
            android.util.Log.e(tag, msg, tr)
        } else -1
    }

    fun v(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (android.util.Log.VERBOSE >= sLogLevel) {
            android.util.Log.v(tag, msg, tr)
        } else -1
    }

    fun w(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (android.util.Log.WARN >= sLogLevel) {
            android.util.Log.w(tag, msg, tr)
        } else -1
    }

    fun w(tag: String?, tr: Throwable?): Int {
        return if (android.util.Log.WARN >= sLogLevel) {
            android.util.Log.w(tag, tr)
        } else -1
    }
}
