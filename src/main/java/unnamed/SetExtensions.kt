/*
 * Wraps a set in a read-only view that still shows later changes made to the backing set.
 */
package unnamed

import java.util.Collections

fun <T> Set<T>.toUnmodifiableSet(): Set<T> = Collections.unmodifiableSet(this)
