/*
 * Builds the info for a label view from JSON. On top of the fields that BaseViewInfo reads, it
 * takes the required "label" field as a JSON map and wraps it in LabelInfo.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue

internal class LabelViewInfo(json: JsonMap): BaseViewInfo(json) {
    val label: LabelInfo

    init {
        val key = "label"
        // A missing field throws JsonException instead of yielding null.
        val value = json.get(key) ?: throw JsonException("Missing required field: '$key'")
        // Reads the field as a JSON map, failing on any other requested type.
        val labelJson: JsonMap = when (JsonMap::class) {
            String::class -> value.string as JsonMap
            CharSequence::class -> value.string as JsonMap
            Boolean::class -> value.getBoolean(false) as JsonMap
            Long::class -> value.getLong(0L) as JsonMap
            ULong::class -> value.getLong(0L).toULong() as JsonMap
            Double::class -> value.getDouble(0.0) as JsonMap
            Float::class -> value.getFloat(0.0f) as JsonMap
            Int::class -> value.getInt(0) as JsonMap
            UInt::class -> value.getInt(0).toUInt() as JsonMap
            JsonList::class -> value.list as JsonMap
            // This branch is the one taken, because the subject is fixed as JsonMap::class. The
            // other branches are never reached.
            JsonMap::class -> value.map as JsonMap
            JsonValue::class -> value.toJsonValue() as JsonMap
            else -> throw JsonException("Invalid type '${JsonMap::class.java.simpleName}' for field '$key'")
        }
        // The label is assigned only after the field is found and converted, so any failure above
        // aborts construction.
        label = LabelInfo(labelJson)
    }
}
