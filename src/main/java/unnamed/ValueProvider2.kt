/*
 * Adds a readable value of covariant type T to ValueSource.
 */
package unnamed

interface ValueProvider2<out T> : ValueSource<T> {
    val value: T
}
