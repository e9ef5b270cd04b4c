@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

// Result.Failure is internal to the standard library.
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Rethrows the wrapped exception for a failure. Any other value, null included, returns normally.
 */
fun Any?.throwOnFailure() {
    if (this is Result.Failure) throw exception
}
