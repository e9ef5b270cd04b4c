/*
 * Configures a kotlinx Json instance for the network layer and exposes it as a Retrofit converter
 * factory, with helper calls to decode and encode. JsonSection and JsonItem have no fixed subclass
 * list here. Instead, the serializers module sends them to two serializers that read the object's
 * "type" field (and, for items, a partner key) to pick the concrete subclass. The module has to be
 * initialised before json, since json reads it during construction.
 */
package fr.telrobex.common.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import timber.log.Timber

class JsonConfig {

    /**
     * No subclasses are registered, so polymorphic decoding of either base goes through the
     * default deserializer, which is one of the content-based selectors below.
     */
    val serializersModule = SerializersModule {
        polymorphic(JsonSection::class) {
            defaultDeserializer { JsonSectionSerializer }
        }
        polymorphic(JsonItem::class) {
            defaultDeserializer { JsonItemSerializer }
        }
    }

    val json = Json {
        // Reading is tolerant: unknown keys are skipped, null or unknown enum values fall back to
        // property defaults, and unquoted strings are accepted.
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        // When encoding, properties with defaults are written and null properties are left out;
        // when decoding, a missing nullable field reads as null.
        encodeDefaults = true
        explicitNulls = false
        serializersModule = this@JsonConfig.serializersModule
    }

    /**
     * Retrofit parses and writes bodies with this same Json, so its lenient rules and polymorphic
     * module apply to API responses.
     */
    val converterFactory: Converter.Factory = json.asConverterFactory("application/json".toMediaType())

    /**
     * Returns null instead of throwing on bad input: SerializationException extends
     * IllegalArgumentException, so malformed or mismatched JSON is logged and swallowed, while
     * other exceptions still propagate.
     */
    inline fun <reified T> decodeFromString(decodeString: String?): T? = try {
        json.decodeFromString(json.serializersModule.serializer<T?>(), decodeString ?: "")
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        null
    }

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)

    object JsonItemSerializer :
        JsonContentPolymorphicSerializer<JsonItem>(JsonItem::class) {
        // A primitive under the partner key wins first, even JSON null, then "type" is matched;
        // for example, {"type":"live"} goes straight to CHANNEL and so to JsonChannel.
        override fun selectDeserializer(element: JsonElement) =
            with(element.jsonObject) {
                when {
                    get(NetworkConstants.PARTNER_PATH)?.jsonPrimitive != null -> JsonItem.JsonPartner.serializer()
                    else -> when (val type = get("type")?.jsonPrimitive?.contentOrNull) {
                        "live" -> JsonItemType.CHANNEL
                        // Match the raw type against each entry's @SerialName value
                        else -> JsonItemType.entries.firstOrNull {
                            // Each entry must carry @SerialName, or the !! throws
                            // NullPointerException; entries are scanned by reflection until one
                            // matches.
                            JsonItemType::class.java.getField(it.name)
                                .getAnnotation(SerialName::class.java)!!.value == type
                        }
                    }.let {
                        // A missing, null or unrecognised type arrives here as null and reaches
                        // the last branch, so such items decode as JsonVideo.
                        when (it) {
                            JsonItemType.PROGRAM, JsonItemType.FEUILLETON -> JsonItem.JsonProgram.serializer()
                            JsonItemType.CHANNEL -> JsonItem.JsonChannel.serializer()
                            JsonItemType.PARTNER -> JsonItem.JsonPartner.serializer()
                            JsonItemType.CATEGORY -> JsonItem.JsonCategory.serializer()
                            JsonItemType.SUBCATEGORY -> JsonItem.JsonSubCategory.serializer()
                            JsonItemType.COLLECTION -> JsonItem.JsonCollection.serializer()
                            JsonItemType.REGION -> JsonItem.JsonRegion.serializer()
                            JsonItemType.EVENT -> JsonItem.JsonEvent.serializer()
                            JsonItemType.COMPOSITE -> JsonItem.JsonComposite.serializer()
                            JsonItemType.ARTICLE -> JsonItem.JsonArticle.serializer()
                            JsonItemType.TAG, JsonItemType.SUB_TAG -> JsonItem.JsonTag.serializer()
                            JsonItemType.FLUX -> JsonItem.JsonFlux.serializer()
                            JsonItemType.PARTNER_SECTION -> JsonItem.JsonSectionItem.serializer()

                            JsonItemType.INTEGRAL, JsonItemType.FILM,
                            JsonItemType.EPISODE, JsonItemType.EXTRAIT, JsonItemType.UNITAIRE,
                            JsonItemType.TRAILER, JsonItemType.MAKING_OF, JsonItemType.INTERVIEW,
                            JsonItemType.TEASER, JsonItemType.BONUS, JsonItemType.RESUME
                            -> JsonItem.JsonVideo.serializer()

                            else -> JsonItem.JsonVideo.serializer()
                        }
                    }
                }
            }
    }

    object JsonSectionSerializer :
        JsonContentPolymorphicSerializer<JsonSection>(JsonSection::class) {
        override fun selectDeserializer(element: JsonElement) =
            when (element.jsonObject["type"]?.jsonPrimitive?.contentOrNull.let { type ->
                type?.let { content ->
                    // Match the raw type against each entry's @SerialName value
                    JsonPlaylistType.entries.firstOrNull {
                        JsonPlaylistType::class.java.getField(it.name)
                            .getAnnotation(SerialName::class.java)!!.value == content
                    }
                }
            }) {
                JsonPlaylistType.LINK -> JsonSection.JsonLink.serializer()
                JsonPlaylistType.SEASON -> JsonSection.JsonSeason.serializer()
                else -> JsonSection.JsonPlaylist.serializer()
            }
    }
}
