/*
 * Tests whether a JSON value's string ends with the expected string, optionally ignoring case, and
 * serializes itself under the "string_ends" key.
 */
package unnamed

import com.urbanairship.json.JsonValue
import com.urbanairship.json.a
import com.urbanairship.json.f

internal class StringEndsMatcher(private val expected: JsonValue) : f() {
    override fun c(): JsonValue {
        return a.e("string_ends" to expected).c()
    }

    override fun d(value: JsonValue, ignoreCase: Boolean): Boolean {
        // A null k() on either side makes the match fail rather than throw; "photo.PNG" ends with
        // "png" only when ignoreCase is true.
        val actual = value.k() ?: return false
        val expected = this.expected.k() ?: return false
        return actual.endsWith(expected, ignoreCase)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StringEndsMatcher

        // Equality and hashCode rest only on expected.
        return expected == other.expected
    }

    override fun hashCode(): Int {
        return expected.hashCode()
    }

    companion object
}
