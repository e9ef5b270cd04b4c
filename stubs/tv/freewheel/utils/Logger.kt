// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): the SDK's log level.
package tv.freewheel.utils

object Logger {
    @JvmStatic
    var logLevel: Int = 0
        private set

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }
}
