/*
 * Holds the one Gson instance used to parse the JSON models. The two type adapter factories pick
 * concrete model classes while reading. The per-type deserializers turn label strings into enum
 * constants and build Date values.
 */
package fr.telrobex.common.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fr.telrobex.common.data.adapters.DateDeserializer
import fr.telrobex.common.data.adapters.JsonActionTypeDeserializer
import fr.telrobex.common.data.adapters.JsonImageTypeDeserializer
import fr.telrobex.common.data.adapters.JsonItemTypeAdapterFactory
import fr.telrobex.common.data.adapters.JsonItemTypeDeserializer
import fr.telrobex.common.data.adapters.JsonLinkTypeDeserializer
import fr.telrobex.common.data.adapters.JsonPlaylistTypeDeserializer
import fr.telrobex.common.data.adapters.JsonSliderTypeAdapterFactory
import fr.telrobex.common.data.adapters.JsonTabTypeDeserializer
import fr.telrobex.common.data.adapters.JsonTextTypeDeserializer
import fr.telrobex.common.data.models.JsonAction
import fr.telrobex.common.data.models.JsonImageType
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonLinkType
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonTab
import fr.telrobex.common.domain.models.ArticleTextType

import java.util.Date

object GsonUtils {
    /**
     * Serializing a JsonItem with this instance throws, because the adapter from
     * JsonItemTypeAdapterFactory rejects writes. Unmatched labels behave differently by type:
     * JsonItemType and JsonLinkType fields become null, while JsonImageType and
     * JsonAction.JsonActionType fields fall back to UNKNOWN.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(JsonItemTypeAdapterFactory)
        .registerTypeAdapterFactory(JsonSliderTypeAdapterFactory)
        .registerTypeAdapter(Date::class.java, DateDeserializer)
        .registerTypeAdapter(JsonItemType::class.java, JsonItemTypeDeserializer)
        .registerTypeAdapter(JsonPlaylistType::class.java, JsonPlaylistTypeDeserializer)
        .registerTypeAdapter(JsonLinkType::class.java, JsonLinkTypeDeserializer)
        .registerTypeAdapter(JsonImageType::class.java, JsonImageTypeDeserializer)
        .registerTypeAdapter(JsonTab.JsonTabType::class.java, JsonTabTypeDeserializer)
        .registerTypeAdapter(JsonAction.JsonActionType::class.java, JsonActionTypeDeserializer)
        .registerTypeAdapter(ArticleTextType::class.java, JsonTextTypeDeserializer)
        .create()
}
