/*
 * Runs a suspending callback, logging any Exception and returning an empty list or the given value
 * instead.
 */
package unnamed

internal suspend fun <T> runLogging(callback: suspend () -> List<T>): List<T> = try {
    callback()
} catch (e: Exception) {
    AppLoggerInstance.error(e)
    listOf()
}

internal suspend fun <T> runLogging(value: T, callback: suspend () -> Unit): T = try {
    callback()
    value
} catch (e: Exception) {
    AppLoggerInstance.error(e)
    value
}
