// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): JSON values as its API hands them out.
package com.urbanairship.json

class JsonValue private constructor(val value: Any?) {
    val string: String? get() = value as? String

    fun optMap(): JsonMap = value as? JsonMap ?: JsonMap(emptyMap())

    fun toJsonValue(): JsonValue = this

    companion object {
        @JvmStatic
        fun wrap(value: Any?): JsonValue = when (value) {
            is JsonValue -> value
            is Map<*, *> -> JsonValue(JsonMap(value.entries.associate { (k, v) -> k.toString() to wrap(v) }))
            else -> JsonValue(value)
        }
    }
}

class JsonMap(private val map: Map<String, JsonValue>) {
    /** The value under [key], a JSON null when there is none. */
    fun opt(key: String): JsonValue = map[key] ?: JsonValue.wrap(null)

    fun toJsonValue(): JsonValue = JsonValue.wrap(this)
}
