/*
 * Wraps a string value as a key-value item whose key is always "si".
 */
package unnamed

data class ContentId(override val value: String) : KeyValueItem<String> {
    override val key: String = "si"
}
