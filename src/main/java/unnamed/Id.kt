/*
 * Wraps a string value as a key-value item with the fixed key sui.
 */
package unnamed

data class Id(
    override val value: String
) : KeyValueItem<String> {

    override val key: String = "sui"
}
