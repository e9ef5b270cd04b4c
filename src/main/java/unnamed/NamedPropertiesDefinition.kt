/*
 * Parses a JSON map into a definition. The name and properties are read directly from the map, and
 * every ClassDefinition member is forwarded to a delegate parsed from the same map. The
 * constructor is declared to throw JsonException, for example from requireField when the name is
 * missing.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.requireField

/** A definition with a name and custom properties, parsed from JSON. */
public class NamedPropertiesDefinition @Throws(JsonException::class) internal constructor(json: JsonMap) :
    BaseDefinition(), ClassDefinition {
    /**
     * Property initializers run in declaration order, so the delegate is parsed before the name
     * check in init.
     */
    private val delegate = JsonParsers.parse(json)

    /** The definition's name. */
    public val name: String

    /** The definition's custom properties. */
    public val properties: JsonMap

    init {
        this.name = json.requireField<String>("name")
        // A missing properties key or a non-map value yields an empty map instead of an error.
        this.properties = json.get("properties")?.optMap() ?: JsonMap.EMPTY_MAP
    }

    /**
     * Each override reads the delegate on every access, and nothing is cached here.
     */
    override val container: FunctionContainer
        get() = delegate.container

    override val type: PhoneFunctionType
        get() = delegate.type

    override val visibility: Eel
        get() = delegate.visibility

    override val typeParameters: List<ContactPhoneInput>
        get() = delegate.typeParameters

    override val annotations: List<AssetGetDescription>
        get() = delegate.annotations

    override val supertypes: List<OffdayType>
        get() = delegate.supertypes

    override val fqName: Field
        get() = delegate.fqName

    override val defaultType: DefaultType
        get() = delegate.defaultType
}
