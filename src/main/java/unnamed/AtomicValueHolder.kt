/*
 * Declares a mutable value holder that adds atomic compare-and-set to inherited read and write
 * access.
 */
package unnamed

interface AtomicValueHolder<T> : phc<T>, ValueSink<T> {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T
}
