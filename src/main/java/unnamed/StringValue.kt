/*
 * Wraps a string as a StringHolder whose toString returns the raw value.
 */
package unnamed

data class StringValue(override val value: String) : StringHolder {
    override fun toString(): String = value
}
