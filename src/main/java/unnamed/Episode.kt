/*
 * Key-value item holding an integer under the fixed key "ske".
 */
package unnamed

data class Episode(override val value: Int) : KeyValueItem<Int> {
    override val key
        get() = "ske"
}
