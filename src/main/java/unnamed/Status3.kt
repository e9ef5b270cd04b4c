/*
 * Key-value item with the fixed key "sks", printed as Status(value=...).
 */
package unnamed

data class Status3(override val value: String) : KeyValueItem<String> {
    override val key: String = "sks"

    override fun toString(): String = "Status(value=$value)"
}
