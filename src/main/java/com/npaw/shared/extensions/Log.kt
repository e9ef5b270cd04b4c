/*
 * Logs through android.util.Log with an "NPAW-" prefixed tag, filtered by one shared volatile
 * level that every Logger reads on each call.
 */
package com.npaw.shared.extensions

/**
 * The SDK's log: one logger per module, all under the same level.
 */
object Log {
    enum class Level(val priority: Int) {
        SILENT(7),
        ERROR(6),
        WARNING(5),
        NOTICE(4),
        DEBUG(3),
        VERBOSE(2)
    }

    @Volatile
    var level: Level = Level.ERROR

    class Logger(private val tag: String) {
        fun error(message: String) = log(Level.ERROR, message)
        fun warn(message: String) = log(Level.WARNING, message)
        fun notice(message: String) = log(Level.NOTICE, message)
        fun debug(message: String) = log(Level.DEBUG, message)
        fun verbose(message: String) = log(Level.VERBOSE, message)

        private fun log(messageLevel: Level, message: String) {
            // Priorities match android.util.Log's; with level WARNING (5), error and warn print,
            // while notice and below do not.
            if (level != Level.SILENT && messageLevel.priority >= level.priority) {
                android.util.Log.println(messageLevel.priority, "NPAW-$tag", message)
            }
        }
    }

    val core = Logger("Core")
}
