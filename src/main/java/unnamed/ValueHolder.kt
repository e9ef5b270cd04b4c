/*
 * Mutable box holding a single value of any type, including null.
 */
package unnamed

class ValueHolder(var value: Any?)
