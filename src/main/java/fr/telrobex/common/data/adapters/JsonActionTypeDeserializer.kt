/*
 * Maps a JSON string to the JsonActionType whose serializedName equals it. Null, JSON null, or
 * unmatched labels give UNKNOWN.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fr.telrobex.common.data.models.JsonAction.JsonActionType

import java.lang.reflect.Type

object JsonActionTypeDeserializer : JsonDeserializer<JsonActionType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): JsonActionType {
        // A non-primitive element, such as an object, makes asJsonPrimitive throw.
        val itemType = json?.asJsonPrimitive?.asString
        return JsonActionType.values().firstOrNull { it.serializedName == itemType }
            ?: JsonActionType.UNKNOWN
    }
}
