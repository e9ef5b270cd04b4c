/*
 * Builds the kotlinx.serialization Json instance and Retrofit converter factory that decode API
 * responses. Abstract JsonSection and JsonItem values are resolved to concrete subclasses by
 * inspecting each JSON object's content. The module registers a default deserializer for each base
 * type, and each returns a content-based selector object. Each selector reads fields such as
 * "type" or "partner_path" and picks the serializer. Enum values are matched through their
 * @SerialName annotations read by reflection.
 */
package unnamed

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

class ApiJsonConverter {

    /**
     * The className passed to each default deserializer is ignored, so whenever one applies, the
     * choice rests only on the object's content.
     */
    private val serializersModule = SerializersModule {
        polymorphic(JsonSection::class) {
            defaultDeserializer(::sectionDeserializer)
        }
        polymorphic(JsonItem::class) {
            defaultDeserializer(::itemDeserializer)
        }
    }

    /**
     * Unknown keys are skipped, and coerceInputValues replaces unknown enum strings, or nulls for
     * non-null fields, with property defaults. isLenient false rejects unquoted keys and strings.
     */
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = true
        isLenient = false
        serializersModule = this@ApiJsonConverter.serializersModule
    }

    /**
     * Retrofit uses this factory to decode bodies with the json instance above, so the polymorphic
     * rules apply to every response it converts.
     */
    val converterFactory: Converter.Factory = json.asConverterFactory("application/json".toMediaType())

    /**
     * The same stateless object is returned for every call, whatever className holds.
     */
    private fun sectionDeserializer(className: String?): DeserializationStrategy<out JsonSection> = SectionDeserializer

    /**
     * The when below is an expression over enum values, so adding a JsonPlaylistType entry will
     * not compile until it is given a branch.
     */
    object SectionDeserializer : JsonContentPolymorphicSerializer<JsonSection>(JsonSection::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out JsonSection> =
            // The "type" value is matched against the @SerialName of each entry
            when (element.jsonObject["type"]?.jsonPrimitive?.contentOrNull?.let { type ->
                JsonPlaylistType.entries.find {
                    // Reflection reads the @SerialName of the enum constant's field; the !! throws
                    // a NullPointerException if any entry lacks the annotation.
                    JsonPlaylistType::class.java.getField(it.name).getAnnotation(SerialName::class.java)!!.value == type
                }
            }) {
                // A missing "type", a JSON null, or a value matching no entry all give null and
                // decode as a playlist, the fallback section type.
                null,
                JsonPlaylistType.MEA, JsonPlaylistType.TOP_TEN,
                JsonPlaylistType.INTERESTS,
                JsonPlaylistType.PROGRAMS, JsonPlaylistType.VIDEOS, JsonPlaylistType.VIDEOS_NEXT,
                JsonPlaylistType.COLLECTIONS,
                JsonPlaylistType.BOOKMARKS, JsonPlaylistType.BOOKMARK_VIDEOS, JsonPlaylistType.BOOKMARK_PROGRAMS,
                JsonPlaylistType.PROGRAMS_AUTO, JsonPlaylistType.VIDEOS_AUTO,
                JsonPlaylistType.REGIONS,
                JsonPlaylistType.RECOMMENDATIONS,
                JsonPlaylistType.RESUMABLE_VIDEOS,
                JsonPlaylistType.MIXED,
                JsonPlaylistType.LIVES, JsonPlaylistType.LIVE,
                JsonPlaylistType.CATEGORIES, JsonPlaylistType.PLAYLIST_CATEGORIES, JsonPlaylistType.PLAYLIST_TO_DISCOVER, JsonPlaylistType.PLAYLIST_SUB_CATEGORIES, JsonPlaylistType.CATEGORIES_HOME,
                JsonPlaylistType.CHANNELS, JsonPlaylistType.PARTNERS, JsonPlaylistType.PARTNER_CHANNELS, JsonPlaylistType.CHANNEL_LIVE,
                JsonPlaylistType.ARTICLE,
                JsonPlaylistType.UPCOMING_LIVES,
                JsonPlaylistType.TAGS,
                JsonPlaylistType.PLAYLIST_SECTION,
                  -> JsonSection.JsonPlaylist.serializer()

                JsonPlaylistType.LINK ->
                    JsonSection.JsonLink.serializer()

                JsonPlaylistType.SEASON ->
                    JsonSection.JsonSeason.serializer()
            }
    }

    /**
     * Returns the shared selector regardless of className.
     */
    private fun itemDeserializer(className: String?): DeserializationStrategy<out JsonItem> = ItemDeserializer

    object ItemDeserializer : JsonContentPolymorphicSerializer<JsonItem>(JsonItem::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out JsonItem> =
            when {
                // A primitive "partner_path" wins over "type", and even "partner_path": null
                // counts because JsonNull is a primitive. A non-primitive value makes
                // jsonPrimitive throw.
                element.jsonObject["partner_path"]?.jsonPrimitive != null ->
                    JsonItem.JsonPartner.serializer()

                // A "live" type is read as a channel, any other value is matched against the @SerialName of each entry
                else ->
                    when (element.jsonObject["type"]?.jsonPrimitive?.contentOrNull.let { type ->
                        if (type == "live") {
                            // "live" is mapped directly instead of through @SerialName lookup, so
                            // it resolves to a channel item.
                            JsonItemType.CHANNEL
                        } else {
                            // Here let is not safe-called, so a null type also reaches find. No
                            // annotation value equals null, so the result is null.
                            JsonItemType.entries.find {
                                // As with sections, every JsonItemType entry must carry
                                // @SerialName, or !! throws during lookup.
                                JsonItemType::class.java.getField(it.name).getAnnotation(SerialName::class.java)!!.value == type
                            }
                        }
                    }) {
                        // Items with no "type" or an unrecognised one decode as videos. For
                        // example, an object with no "type" key and no "partner_path" ends here.
                        null,
                        JsonItemType.INTEGRAL, JsonItemType.FILM, JsonItemType.EPISODE, JsonItemType.EXTRAIT, JsonItemType.UNITAIRE, JsonItemType.TRAILER, JsonItemType.MAKING_OF, JsonItemType.INTERVIEW, JsonItemType.TEASER, JsonItemType.BONUS, JsonItemType.RESUME ->
                            JsonItem.JsonVideo.serializer()

                        // Both program-like types share one serializer, as do TAG and SUB_TAG
                        // below.
                        JsonItemType.PROGRAM, JsonItemType.FEUILLETON ->
                            JsonItem.JsonProgram.serializer()

                        JsonItemType.CHANNEL ->
                            JsonItem.JsonChannel.serializer()

                        JsonItemType.PARTNER ->
                            JsonItem.JsonPartner.serializer()

                        JsonItemType.CATEGORY ->
                            JsonItem.JsonCategory.serializer()

                        JsonItemType.SUBCATEGORY ->
                            JsonItem.JsonSubCategory.serializer()

                        JsonItemType.COLLECTION ->
                            JsonItem.JsonCollection.serializer()

                        JsonItemType.REGION ->
                            JsonItem.JsonRegion.serializer()

                        JsonItemType.EVENT ->
                            JsonItem.JsonEvent.serializer()

                        JsonItemType.COMPOSITE ->
                            JsonItem.JsonComposite.serializer()

                        JsonItemType.ARTICLE ->
                            JsonItem.JsonArticle.serializer()

                        JsonItemType.TAG, JsonItemType.SUB_TAG ->
                            JsonItem.JsonTag.serializer()

                        JsonItemType.FLUX ->
                            JsonItem.JsonFlux.serializer()

                        JsonItemType.PARTNER_SECTION ->
                            JsonItem.JsonSectionItem.serializer()
                    }
            }
    }
}
