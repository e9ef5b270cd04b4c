/*
 * Turns a JSON string primitive into the JsonTab.JsonTabType whose serializedName matches it, and
 * falls back to UNKNOWN rather than null.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fr.telrobex.common.data.models.JsonTab
import java.lang.reflect.Type

object JsonTabTypeDeserializer : JsonDeserializer<JsonTab.JsonTabType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): JsonTab.JsonTabType {
        val label = json?.asJsonPrimitive?.asString
        // An unmatched label, such as a tab kind the app doesn't know, yields UNKNOWN, which keeps
        // the non-null return type.
        return JsonTab.JsonTabType.values().find { it.serializedName == label } ?: JsonTab.JsonTabType.UNKNOWN
    }
}
