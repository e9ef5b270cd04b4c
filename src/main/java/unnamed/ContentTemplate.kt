/*
 * Builds a template from a JSON map by combining a rule parsed from the whole map with three
 * fields read directly from it. All TemplateRule members are forwarded to the delegate from
 * JsonParsers.parseTemplateRule. The source type, style and optional accessibility actions are
 * exposed through their own properties. Fields are initialised in declaration order, so the
 * delegate is parsed first. Any JsonException from it, or from a missing required field, ends
 * construction before later fields are read.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import com.urbanairship.json.f
import kotlin.reflect.KClass

public class ContentTemplate @Throws(JsonException::class) public constructor(json: JsonMap) : TemplateProperties(), TemplateRule {
    /**
     * Parsed once at construction; every TemplateRule override below reads from this object rather
     * than from json.
     */
    private val delegate: TemplateRule = JsonParsers.parseTemplateRule(json)

    // The required "source" object is read as a map, then its required "type" field as a string.
    private val typeDescriptor = json.i("source")
            .let { value ->
                (value ?: throw JsonException("Missing required field: 'source'")) to JsonMap::class as KClass<*>
            }
            .let { (value, kClass) ->
                value.run {
                    // The class paired with the value picks the branch. Because the pair was built
                    // with JsonMap::class, the JsonMap branch handles the value and its result is
                    // cast to JsonMap, which is then queried for "type".
                    when (kClass) {
                        String::class ->
                                B() as JsonMap
                        CharSequence::class ->
                                B() as JsonMap
                        Boolean::class ->
                                b(false) as JsonMap
                        Long::class ->
                                i(0L) as JsonMap
                        // The unsigned branches convert the signed result with toULong or toUInt
                        // before the cast.
                        ULong::class ->
                                i(0L).toULong() as JsonMap
                        Double::class ->
                                d(0.0) as JsonMap
                        Float::class ->
                                e(0f) as JsonMap
                        Int::class ->
                                f(0) as JsonMap
                        UInt::class ->
                                f(0).toUInt() as JsonMap
                        JsonList::class ->
                                z() as JsonMap
                        JsonMap::class ->
                                A() as JsonMap
                        JsonValue::class ->
                                c() as JsonMap
                        else -> throw JsonException(
                            "Invalid type '" + JsonMap::class.java.simpleName + "' for field 'source'"
                        )
                    }
                }
            }
            .i("type")
            .let { value ->
                (value ?: throw JsonException("Missing required field: 'type'")) to String::class as KClass<*>
            }
            .let { (value, kClass) ->
                value.run {
                    // Here the pair carries String::class, so the String branch produces the
                    // value, cast to String, that SourceType.Companion.from turns into the stored
                    // SourceType.
                    when (kClass) {
                        String::class ->
                                B() as String
                        CharSequence::class ->
                                B() as String
                        Boolean::class ->
                                b(false) as String
                        Long::class ->
                                i(0L) as String
                        ULong::class ->
                                i(0L).toULong() as String
                        Double::class ->
                                d(0.0) as String
                        Float::class ->
                                e(0f) as String
                        Int::class ->
                                f(0) as String
                        UInt::class ->
                                f(0).toUInt() as String
                        JsonList::class ->
                                z() as String
                        JsonMap::class ->
                                A() as String
                        JsonValue::class ->
                                c() as String
                        else -> throw JsonException(
                            "Invalid type '" + String::class.java.simpleName + "' for field 'type'"
                        )
                    }
                }
            }
            .run(SourceType.Companion::from)

    // The required "style" object is read as a map.
    private val style = ContentStyle
            .fromJson(
                json.i("style")
                        .let { value ->
                            (value ?: throw JsonException("Missing required field: 'style'")) to JsonMap::class as KClass<*>
                        }
                        .let { (value, kClass) ->
                            value.run {
                                // The same dispatch as for "source": the JsonMap branch yields the
                                // map handed to ContentStyle.fromJson, and a null lookup throws
                                // before any branch runs.
                                when (kClass) {
                                    String::class ->
                                            B() as JsonMap
                                    CharSequence::class ->
                                            B() as JsonMap
                                    Boolean::class ->
                                            b(false) as JsonMap
                                    Long::class ->
                                            i(0L) as JsonMap
                                    ULong::class ->
                                            i(0L).toULong() as JsonMap
                                    Double::class ->
                                            d(0.0) as JsonMap
                                    Float::class ->
                                            e(0f) as JsonMap
                                    Int::class ->
                                            f(0) as JsonMap
                                    UInt::class ->
                                            f(0).toUInt() as JsonMap
                                    JsonList::class ->
                                            z() as JsonMap
                                    JsonMap::class ->
                                            A() as JsonMap
                                    JsonValue::class ->
                                            c() as JsonMap
                                    else -> throw JsonException(
                                        "Invalid type '" + JsonMap::class.java.simpleName + "' for field 'style'"
                                    )
                                }
                            }
                        }
            )

    /**
     * Optional field: when the lookup gives null the property stays null; otherwise the result is
     * converted by TypedConfig.fromJsonList.
     */
    private val automatedAccessibilityActions = json.f("automated_accessibility_actions")
            ?.run { TypedConfig.fromJsonList(this) }

    /**
     * Each override in this group returns the delegate's value unchanged, so it reflects only what
     * parseTemplateRule read from json.
     */
    override val container: FunctionContainer?
        get() = delegate.container

    override val type: RuleType
        get() = delegate.type

    override val visibility: RuleVisibility
        get() = delegate.visibility

    override val parameters: List<RuleParameter>
        get() = delegate.parameters

    override val annotations: List<RuleAnnotation>
        get() = delegate.annotations

    override val supertypes: List<RuleSupertype>
        get() = delegate.supertypes

    override val classifier: Border
        get() = delegate.classifier

    override val defaultType: Color2
        get() = delegate.defaultType

    /**
     * Read-only views of the fields parsed in the constructor; they never re-read json.
     */
    public val automatedAccessibilityActionsProperty: List<TypedConfig>?
        get() = automatedAccessibilityActions

    /**
     * Never null, because a missing "source" or "type" field throws during construction instead.
     */
    public val typeDescriptorProperty: SourceType
        get() = typeDescriptor

    public val styleProperty: ContentStyle
        get() = style
}
