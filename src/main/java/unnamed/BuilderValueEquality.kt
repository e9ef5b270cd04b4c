/*
 * Compares two nullable values with ==, so two nulls are equal.
 */
package unnamed

internal object BuilderValueEquality : Function2<Any?, Any?, Boolean> {
    override fun invoke(value1: Any?, value2: Any?): Boolean {
        return value1 == value2
    }
}
