/*
 * Runs the initializer on the first read of value, stores the result and drops the initializer;
 * toString does not trigger that read.
 */
package unnamed

class LazyValue<out T>(initializer: () -> T): LazyValue2<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * A sentinel is used rather than null, so a null result counts as initialized.
     */
    private var storage: Any? = Uninitialized

    override val value: T
        get() {
            if (storage === Uninitialized) {
                storage = initializer!!();
                initializer = null;
            }
            return storage as T
        }

    override val isInitialized: Boolean
        get() = storage !== Uninitialized
    override fun toString(): String = if (isInitialized) value.toString() else "Lazy value not initialized yet."
}
