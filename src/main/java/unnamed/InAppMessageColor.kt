/*
 * Wraps a color int for in-app messages and converts it to and from JSON. Equality and hashCode
 * use only the int, and toString prints the JSON that c produces.
 */
package unnamed

import android.graphics.Color
import androidx.annotation.RestrictTo
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InAppMessageColor(public val color: Int) : li6 {
    override fun c(): JsonValue = JsonValue.wrap(px1.a(color))

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        return color == (other as InAppMessageColor).color
    }

    public override fun hashCode(): Int {
        return color
    }

    public override fun toString(): String {
        return c().toString()
    }

    public companion object {
        @Throws(JsonException::class)
        public fun a(value: JsonValue): InAppMessageColor {
            // requireString throws JsonException for a non-string value, and parseColor throws
            // IllegalArgumentException for text it can't read.
            return InAppMessageColor(Color.parseColor(value.requireString()))
        }
    }
}
