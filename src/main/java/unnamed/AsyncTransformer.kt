/*
 * Sealed base for suspending conversions of a T into an R.
 */
package unnamed

sealed class AsyncTransformer<T, R> {
    abstract suspend fun transform(value: T): R
}
