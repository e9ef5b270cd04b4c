/*
 * Maps a JSON string primitive to the ArticleTextType whose serializedName equals it. Any
 * unmatched label becomes ArticleTextType.UNKNOWN, so a text kind the app doesn't know doesn't
 * fail parsing.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fr.telrobex.common.domain.models.ArticleTextType
import java.lang.reflect.Type

object JsonTextTypeDeserializer : JsonDeserializer<ArticleTextType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArticleTextType {
        val label = json?.asJsonPrimitive?.asString
        return ArticleTextType.values().find { it.serializedName == label } ?: ArticleTextType.UNKNOWN
    }
}
