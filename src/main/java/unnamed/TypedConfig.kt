/*
 * Builds TypedConfig values from a JSON map or list, each wrapping an AnnounceKind resolved by
 * AnnounceKind.fromValue; a null lookup yields no config.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap

internal class TypedConfig(
    val type: AnnounceKind
) {
    companion object {
        @Throws(JsonException::class)
        fun fromJson(json: JsonMap): TypedConfig? {
            return AnnounceKind.fromValue(
                json.q("type").optString()
            )?.let {
                TypedConfig(it)
            }
        }

        @Throws(JsonException::class)
        fun fromJsonList(jsonList: JsonList): List<TypedConfig> {
            if (jsonList.isEmpty) return listOf()

            val configs = mutableListOf<TypedConfig>()
            for (jsonValue in jsonList) {
                // Each entry is read as a map; entries that resolve to no kind are skipped, so the
                // result can be shorter than the input list.
                val config = fromJson(jsonValue.optMap())

                config?.let {
                    configs.add(it)
                }
            }

            return configs
        }
    }
}
