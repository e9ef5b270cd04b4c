/*
 * Wraps an untyped JSON element and turns it into article items on demand, but only when the
 * element is an array.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

@JvmInline
@Serializable
value class JsonText(val value: JsonElement) {
    /**
     * Decoded again on every read with the default Json settings; a string or object gives null,
     * while array entries that don't fit JsonArticleItem make decoding throw.
     */
    val items: List<JsonArticleItem>?
        get() = when (value) {
            is JsonArray -> {
                Json.decodeFromJsonElement<List<JsonArticleItem>?>(value)
            }
            else -> null
        }
}
