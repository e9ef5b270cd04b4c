/*
 * Pairs a string key with a typed value rendered as text: booleans become "1" or "0", dates go
 * through DateFormatter, and anything else goes through TextFormatter.
 */
package unnamed

import java.util.Date

public interface KeyedValue<T> {
    public val key: String
    public val value: T

    public val formattedValue: String
        get() {
            val v = value
            return when (v) {
                is Boolean -> if (value == true) "1" else "0"
                is Date -> DateFormatter.format(value as Date)
                else -> TextFormatter.format(value.toString())
            }
        }

    public fun toPair(): Pair<String, String> {
        return key to formattedValue
    }
}
