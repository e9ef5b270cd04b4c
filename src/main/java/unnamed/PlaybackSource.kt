/*
 * Declares accessors typed as an InputSource provider and a nullable timeout.
 */
package unnamed

class PlaybackSource {
    fun valueProvider(): () -> InputSource = throw NullPointerException()

    fun timeoutMillis(): Long? = throw NullPointerException()
}
