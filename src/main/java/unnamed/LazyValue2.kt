/*
 * Covariant read-only value with an isInitialized check whose meaning is left to implementations.
 */
package unnamed

interface LazyValue2<out T> {
    val value: T
    fun isInitialized(): Boolean
}
