package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fr.telrobex.common.data.models.JsonPlaylistType
import java.lang.reflect.Type

object JsonPlaylistTypeDeserializer : JsonDeserializer<JsonPlaylistType?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): JsonPlaylistType? {
        // A null element yields a null label, and a non-primitive element makes Gson's
        // asJsonPrimitive throw.
        val label: String? = json?.asJsonPrimitive?.asString
        // Any label with no matching enum value becomes null instead of failing the whole parse.
        return JsonPlaylistType.values().firstOrNull { it.serializedName == label }
    }
}
