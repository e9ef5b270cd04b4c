/*
 * Wraps a Boolean setting as a key-value item with a fixed key, so equality and hashing depend
 * only on the value.
 */
package unnamed

data class Autostart(override val value: Boolean) : KeyValueItem<Boolean> {
    override val key: String = "sms"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Autostart) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
