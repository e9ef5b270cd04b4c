/*
 * Key for a ThreadLocalElement. Data class equality makes two keys equal when they wrap the same
 * ThreadLocal.
 */
package unnamed

internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : ExecutionContext.Key<ThreadLocalElement<*>>
