/*
 * Holds one mutable map entry whose value can be replaced through setValue or assignValue, and
 * which equals any Map.Entry with equal key and value.
 */
package unnamed

internal class SimpleEntry<Key, Value>(
    override val key: Key,
    value: Value
) : MutableMap.MutableEntry<Key, Value> {

    private var currentValue = value

    override val value: Value
        get() = currentValue

    fun assignValue(value: Value) {
        currentValue = value
    }


    override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    /**
     * Throws NullPointerException when the key or value is null, because of the non-null
     * assertions.
     */
    override fun hashCode(): Int = key!!.hashCode() + 527 + value!!.hashCode()

    override fun setValue(newValue: Value): Value {
        val previous = currentValue
        assignValue(newValue)
        // Returns the replaced value.
        return previous
    }

    override fun toString() = "$key=$value"
}
