/*
 * Declares a one-method receiver for events given as strings.
 */
package unnamed

interface EventSink {
    fun send(event: String)
}
