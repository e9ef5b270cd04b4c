/*
 * Keyed Boolean with a constant key; equality and hashing compare only value.
 */
package unnamed

data class StartFlag(
    override val value: Boolean
) : KeyedValue<Boolean> {
    override val key: String = "svb"

    override fun toString(): String = "Start(value=$value)"
}
