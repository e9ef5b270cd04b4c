/*
 * A singleton BuiltItem with no names or entries: every lookup returns null, and it is equal to
 * any BuiltItem that reports itself empty.
 */
package unnamed

internal object EmptyParameters : BuiltItem {
    override fun getValues(name: String): List<String>? {
        return null
    }

    override fun isCaseInsensitive(): Boolean = true

    override fun names(): Set<String> = emptySet()

    override fun isEmpty(): Boolean {
        return true
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    /**
     * Case sensitivity is ignored, so an empty case-sensitive BuiltItem still counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is BuiltItem && other.isEmpty()
    }

    override fun toString(): String {
        return "Parameters ${entries()}"
    }
}
