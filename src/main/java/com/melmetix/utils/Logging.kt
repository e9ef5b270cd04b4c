package com.melmetix.utils

import android.util.Log

/**
 * Levels of the SDK's own log, in Android's priority order.
 */
enum class LogLevel(val priority: Int) {
    Verbose(Log.VERBOSE),
    Debug(Log.DEBUG),
    Error(Log.ERROR)
}

/**
 * Messages below this level are not written.
 */
var minimumLogLevel: LogLevel = LogLevel.Error

fun log(clazz: Class<*>, level: LogLevel, message: () -> Any?) {
    if (level >= minimumLogLevel) {
        Log.println(level.priority, "MelmeTix", "[${clazz.simpleName}] ${message()}")
    }
}

/**
 * Tags the message with the receiver's type.
 */
inline fun <reified T> T.log(level: LogLevel = LogLevel.Debug, noinline message: () -> Any?) =
    log(T::class.java, level, message)

inline fun <reified T> log(level: LogLevel, noinline message: () -> Any?) =
    log(T::class.java, level, message)
