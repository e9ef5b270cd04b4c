/*
 * Holds one top-level logger named after the HTTP plain-text plugin.
 */
package unnamed

import org.slf4j.Logger

val logger: Logger = createLogger("io.ktor.client.plugins.HttpPlainText")
