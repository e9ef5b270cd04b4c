/*
 * Declares a private open subclass of PropertyBaseImpl with no members of its own.
 */
package unnamed

private open class DefaultPropertyImpl : PropertyBaseImpl()
