/*
 * Key-value item that pairs the fixed key "sup" with the given string.
 */
package unnamed

data class PartnerId(override val value: String) : KeyValueItem<String> {
    override val key: String = "sup"
}
