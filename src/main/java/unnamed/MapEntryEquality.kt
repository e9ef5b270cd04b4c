/*
 * Compares a plain value with the value held in a ValueHolder.
 */
package unnamed

internal object MapEntryEquality : Function2<Any?, ValueHolder<*>, Boolean> {
    override fun invoke(value1: Any?, value2: ValueHolder<*>): Boolean {
        return value1 == value2.value
    }
}
