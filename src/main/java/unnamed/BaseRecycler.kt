/*
 * Pool base whose dispose and release do nothing; subclasses supply the rest.
 */
package unnamed

abstract class BaseRecycler<T: Any> : Pool<T> {
    override fun dispose() {}
    override fun release(instance: T) {}
}
