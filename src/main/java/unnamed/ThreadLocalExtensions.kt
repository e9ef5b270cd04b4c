package unnamed

/**
 * Wraps this [ThreadLocal] and the given [value] in a [ThreadContextElement].
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T): ThreadContextElement<T> =
  ThreadLocalElement(value, this)
