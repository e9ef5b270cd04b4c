/*
 * Pairs the fixed key "svi" with the raw string value; toPair delegates to KeyedValue.Helpers.
 */
package unnamed

data class UniqueVisitIdentifier(override val value: String) : KeyedValue<String> {
    override val key: String = "svi"

    override fun getFormattedValue(): String = value

    override fun toPair(): KeyValue<String, String> =
        KeyedValue.Helpers.toPair(this)
}
