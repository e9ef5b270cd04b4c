/*
 * Key-value item with a fixed key; equality and hashing use only the value string, and toString
 * prints it under the AppVersion label.
 */
package unnamed

class AppVersion2(override val value: String) : KeyValueItem<String> {
    override val key: String = "sa"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion2) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "AppVersion(value=$value)"
    }
}
