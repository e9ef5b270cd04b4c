/*
 * Parses an optional anchor object from JSON into a color and a list of text styles, keeping
 * underline only. A style entry that fails to parse is logged and skipped instead of failing the
 * whole anchor.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap

/**
 * Container model for the `anchor` attributes.
 *
 */
internal class AnchorContainer @Throws(JsonException::class) constructor(
    json: JsonMap
) {
    /**
     * The nested Anchor is built only when the lookup returns a map; otherwise anchor is null.
     */
    val anchor = com.urbanairship.json.a.g(json, "anchor")?.let { Anchor(it) }

    /**
     * Anchor attributes.
     */
    internal class Anchor @Throws(JsonException::class) constructor(
        json: JsonMap
    ) {
        /** `anchor` JSON*/
        companion object {
            private const val COLOR_JSON_KEY = "color"
            private const val STYLES_JSON_KEY = "styles"
        }

        val color = Color.fromJsonField(json, COLOR_JSON_KEY)
        val styles = com.urbanairship.json.a.f(json, STYLES_JSON_KEY)?.let {
            // Any item throwing JsonException becomes null, so mapNotNull drops it while the other
            // items still parse.
            it.mapNotNull { item ->
                try {
                    TextStyle2.from(item.B())
                } catch (e: JsonException) {
                    UALog.w("Failed to parse anchor styles: " + e.message)
                    null
                }
            }.filter {
                // Only underline is supported so filter out everything else.
                it == TextStyle2.UNDERLINE
            }
        }

    }
}
