/*
 * Offers one lazily built logger, made by LoggerInitializer on first read, and wraps a vw0 in a
 * ChannelInputStream.
 */
package unnamed

import java.io.InputStream
import org.slf4j.Logger

private val loggerDelegate: Logger by lazy(LoggerInitializer)

val logger: Logger
    get() = loggerDelegate

private val sharedLock = Any()

private val secondLock = Any()

fun vw0.wrapInputStream(parent: StreamOwner? = null): InputStream {
    return ChannelInputStream(parent, this)
}
