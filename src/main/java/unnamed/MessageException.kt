/*
 * A Throwable carrying only a message, with no cause.
 */
package unnamed

class MessageException(message: String) : Throwable(message = message)
