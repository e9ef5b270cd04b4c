/*
 * Wraps a Date as a key-value item under a constant key, so two items are equal and hash alike
 * exactly when their dates are equal.
 */
package unnamed

import java.util.Date

class DiffusionDate(
    override val value: Date
) : KeyValueItem<Date> {
    override val key: String
        get() = "skb"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiffusionDate) return false

        // The key is the same for every instance, so only the date needs comparing.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "DiffusionDate(value=$value)"
    }
}
