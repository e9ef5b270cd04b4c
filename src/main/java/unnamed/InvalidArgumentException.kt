/*
 * Message-only error type that extends Throwable directly, not Exception.
 */
package unnamed

class InvalidArgumentException(s: String) : Throwable(s)
