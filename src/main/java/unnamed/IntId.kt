/*
 * Wraps an Int as a key-value item under a constant key, with equality and hashing taken from the
 * number alone.
 */
package unnamed

class IntId(
    override val value: Int
) : KeyValueItem<Int> {
    override val key: String
        get() = "sgi"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntId) return false

        // The constant key needs no comparison.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Id(value=$value)"
    }
}
