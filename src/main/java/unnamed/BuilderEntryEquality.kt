/*
 * Compares a plain value with the value held in a ValueHolder.
 */
package unnamed

internal object BuilderEntryEquality : Function2<Any?, ValueHolder<*>, Boolean> {
    override fun invoke(a: Any?, b: ValueHolder<*>): Boolean {
        return a == b.value
    }
}
