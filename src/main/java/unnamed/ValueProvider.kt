/*
 * Single-method interface returning a value, which a lambda can implement.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal fun interface ValueProvider<T> {
    fun get(): T
}
