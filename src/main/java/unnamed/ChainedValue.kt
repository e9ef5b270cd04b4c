/*
 * Immutable value with optional previous and next links. The Absent sentinel, not null, marks a
 * missing link, so null can be stored as a real link.
 */
package unnamed

internal class ChainedValue<out V : Any> @JvmOverloads constructor(
    val value: V,
    val previous: Any? = Absent,
    val next: Any? = Absent
) {
    fun withValue(newValue: @UnsafeVariance V): ChainedValue<V> {
        return ChainedValue(newValue, previous, next)
    }

    fun withPrevious(newPrevious: Any?): ChainedValue<V> {
        return ChainedValue(value, newPrevious, next)
    }

    fun withNext(newNext: Any?): ChainedValue<V> {
        return ChainedValue(value, previous, newNext)
    }

    /**
     * Identity comparison against Absent, so a null link still counts as present.
     */
    fun hasPrevious(): Boolean {
        return previous !== Absent
    }

    fun hasNext(): Boolean {
        return next !== Absent
    }
}
