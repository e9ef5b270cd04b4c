package unnamed

import java.io.Serializable

/**
 * An implementation of the [Lazy] interface that has already been initialized with the given value.
 */
class InitializedValue<out T>(override val value: T) : Lazy<T>, Serializable {
    /**
     * Always true, because the value is supplied at construction.
     */
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
