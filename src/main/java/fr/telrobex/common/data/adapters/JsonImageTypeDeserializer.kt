/*
 * Maps a JSON string to the JsonImageType whose serializedName equals it. Null, JSON null, or
 * unmatched labels give UNKNOWN.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fr.telrobex.common.data.models.JsonImageType

import java.lang.reflect.Type

object JsonImageTypeDeserializer : JsonDeserializer<JsonImageType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): JsonImageType {
        // A non-primitive element, such as an object, makes asJsonPrimitive throw.
        val itemType = json?.asJsonPrimitive?.asString
        return JsonImageType.values().firstOrNull { it.serializedName == itemType }
            ?: JsonImageType.UNKNOWN
    }
}
