/*
 * Builds in-app banner content from a JSON map. The public constructor parses the content block,
 * heading, media and layout through JsonParsers and delegates each matching interface to the
 * parsed object. init then reads the required "style" object and the display options. Parse
 * failures and a missing style surface as JsonException.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import kotlin.jvm.Throws
import kotlin.reflect.KClass

/**
 * Receives already-parsed parts. It keeps layout as a property as well as a delegate, so
 * layoutFlag can reach it directly.
 */
class InAppBannerContent private constructor(
    json: JsonMap,
    content: ClassDescriptor,
    heading: HeadingSource,
    media: MediaSource3,
    private val layout: LayoutInfo
) : ContentBase(), ClassDescriptor by content, HeadingSource by heading, MediaSource3 by media,
    LayoutSource by layout {
    val style: StyleFactory
    val displayOptions: DisplayOptionsFactory

    /**
     * The four parser calls run as argument evaluation, before init. A failure in any of them is
     * thrown before the style field is ever checked.
     */
    @Throws(JsonException::class)
    constructor(json: JsonMap) : this(
        json,
        JsonParsers.parseContentBlock(json),
        JsonParsers.parseHeading(json),
        JsonParsers.parseMediaContent(json),
        JsonParsers.parseLayout(json)
    )

    init {
        // A null lookup result for "style" aborts construction with a JsonException that names the
        // field.
        val field = json.i("style")
            ?: throw JsonException("Missing required field: '" + "style" + '\'')
        // Reads the field by the requested type; only the JsonMap branch applies here.
        val styleType: KClass<*> = JsonMap::class
        val styleJson: JsonMap = when (styleType) {
            String::class -> field.B() as JsonMap
            CharSequence::class -> field.B() as JsonMap
            Boolean::class -> field.b(false) as JsonMap
            Long::class -> field.i(0L) as JsonMap
            ULong::class -> field.i(0L).toULong() as JsonMap
            Double::class -> field.d(0.0) as JsonMap
            Float::class -> field.e(0.0f) as JsonMap
            Integer::class -> field.f(0) as JsonMap
            UInt::class -> field.f(0).toUInt() as JsonMap
            com.urbanairship.json.b::class -> field.z() as JsonMap
            JsonMap::class -> field.A() as JsonMap
            JsonValue::class -> field.c() as JsonMap
            else -> throw JsonException("Invalid type '" + JsonMap::class.java.simpleName + "' for field 'style'")
        }
        // Style is built from the nested "style" object, while the display options are read from
        // the whole top-level map.
        this.style = StyleFactory.fromJson(styleJson)
        this.displayOptions = DisplayOptionsFactory.fromJson(json)
    }

    fun layoutFlag(): Boolean = layout.flag()
}
