/*
 * Declares a logger exposing its level and accepting tagged messages with an optional throwable.
 */
package unnamed

interface Logger {
	enum class LogLevel { Verbose, Debug, Info, Warn, Error }

	val logLevel: LogLevel
	fun log(tag: String, level: LogLevel, message: String, throwable: Throwable?)
}
