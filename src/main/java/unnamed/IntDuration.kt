/*
 * Int key-value item under a fixed key. Equality and hashing use only the Int value, so any two
 * instances holding 5 are equal.
 */
package unnamed

class IntDuration(override val value: Int) : KeyValueItem<Int> {
    override val key: String = "sed"

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is IntDuration -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "Duration(value=$value)"
}
