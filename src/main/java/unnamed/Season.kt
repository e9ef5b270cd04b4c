/*
 * Wraps an integer value as a key-value item with the fixed key ska.
 */
package unnamed

data class Season(
    override val value: Int,
) : KeyValueItem<Int> {

    override val key: String = "ska"
}
