/*
 * Logger is one process-wide object: [level] filters the lines, and a message lambda runs only
 * once its level passes, so costly messages cost nothing when filtered out. LogBuilder turns a
 * line into text and LogSink maps each level to the matching android Log call. QALogging reuses
 * the same builder and sink.
 */
package io.dravoza.dna.core.log

import android.util.Log

/**
 * The SDK's log: lines at or above [level] are built by [logBuilder] and written to [sink].
 */
object Logger {
    /**
     * The field is volatile because the builder's logLevel may set it on a different thread from
     * the one that logs.
     */
    @Volatile
    var level: LogLevel = LogLevel.WARNING

    val logBuilder = LogBuilder()
    val sink = LogSink()

    /**
     * The check relies on the enum order DEBUG, INFO, WARNING, ERROR. With level WARNING (ordinal
     * 2), INFO (1) is dropped and ERROR (3) passes.
     */
    fun shouldLog(level: LogLevel): Boolean = level.ordinal >= this.level.ordinal

    fun debug(message: () -> String, vararg scopes: LogScope) = log(LogLevel.DEBUG, message, null, scopes)

    /**
     * A throwable without a message logs an empty text; its stack trace is still appended by the
     * builder.
     */
    fun warn(throwable: Throwable) = log(LogLevel.WARNING, { throwable.message.orEmpty() }, throwable, emptyArray())

    fun error(throwable: Throwable) = log(LogLevel.ERROR, { throwable.message.orEmpty() }, throwable, emptyArray())

    private fun log(level: LogLevel, message: () -> String, throwable: Throwable?, scopes: Array<out LogScope>) {
        if (shouldLog(level)) {
            sink.write(level, TAG, logBuilder.makeFullLog(level, message(), throwable, scopes))
        }
    }

    class LogBuilder {
        fun makeFullLog(level: LogLevel, message: String, throwable: Throwable?, scopes: Array<out LogScope>): String =
            buildString {
                append(level.name)
                // For example, DEBUG with scopes HTTP and PROXY gives "DEBUG [HTTP,PROXY]
                // message", and with no scopes just "DEBUG message".
                if (scopes.isNotEmpty()) scopes.joinTo(this, ",", " [", "]")
                append(' ').append(message)
                if (throwable != null) append('\n').append(Log.getStackTraceString(throwable))
            }
    }

    class LogSink {
        fun write(level: LogLevel, tag: String, message: String) {
            // The when covers every enum constant, so a new LogLevel will not compile until it is
            // mapped here.
            when (level) {
                LogLevel.DEBUG -> Log.d(tag, message)
                LogLevel.INFO -> Log.i(tag, message)
                LogLevel.WARNING -> Log.w(tag, message)
                LogLevel.ERROR -> Log.e(tag, message)
            }
        }
    }

    private const val TAG = "[DNA]"
}
