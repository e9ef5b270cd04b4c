/*
 * Serializable pairing of a string value with its ValueType, where LANGUAGE is the only type and
 * carries a lowercase name.
 */
package unnamed

import java.io.Serializable

data class TypedValue2(
    val type: ValueType,
    val value: String
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other !is TypedValue2) return false
        return other.type == type && other.value == value
    }

    /**
     * Combines the same two fields equals compares, keeping equal instances' hashes equal.
     */
    override fun hashCode(): Int {
        return 31 * type.hashCode() + value.hashCode()
    }

    enum class ValueType(val typeName: String) {
        LANGUAGE("language")
    }

    companion object
}
