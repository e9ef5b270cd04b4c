/*
 * Maps a JSON string to the JsonItemType whose serializedName equals it. Unlike the action and
 * image deserializers, it has no fallback constant.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fr.telrobex.common.data.models.JsonItemType

import java.lang.reflect.Type

object JsonItemTypeDeserializer : JsonDeserializer<JsonItemType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): JsonItemType? {
        // A non-primitive element, such as an object, makes asJsonPrimitive throw instead of
        // returning null.
        val itemType = json?.asJsonPrimitive?.asString
        // Compares against each value's serializedName. Null or unmatched labels give null.
        return JsonItemType.values().firstOrNull { it.serializedName == itemType }
    }
}
