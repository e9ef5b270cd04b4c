/*
 * Builds an SLF4J logger named for LogTag's class when invoked.
 */
package unnamed

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object LoggerInitializer : () -> Logger {
    override fun invoke(): Logger = LoggerFactory.getLogger(LogTag::class.java)
}
