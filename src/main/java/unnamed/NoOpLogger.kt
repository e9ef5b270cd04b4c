/*
 * Logger built with level s47.NONE whose log override ignores every message.
 */
package unnamed

class NoOpLogger : Logger3(s47.NONE) {
    override fun log(level: s47, msg: String) {
        // do nothing
    }
}
