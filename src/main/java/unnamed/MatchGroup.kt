/*
 * Holds a matched string and its private range. Equality and hashing cover both fields, so the
 * same text at two different ranges stays unequal. hashCode combines the two hashes with the usual
 * multiplier of 31.
 */
package unnamed

class MatchGroup(val value: String, private val range: MatchRange) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherGroup = other as? MatchGroup ?: return false

        if (value != otherGroup.value) return false
        if (range != otherGroup.range) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + range.hashCode()
        return result
    }

    override fun toString() = "MatchGroup(value=$value, range=$range)"
}
