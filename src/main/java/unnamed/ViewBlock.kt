/*
 * Builds a configurable view block from one JSON map: the same map is parsed into a class
 * descriptor, its required "view" object becomes the block's only entry, and "initial_state" is
 * kept as an optional map. All ClassDescriptor properties are forwarded to the parsed descriptor.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap

/**
 * A wrapper class for the JSON configuration of a configurable view.
 */
public class ViewBlock(json: JsonMap) : BlockBase<BaseViewConfig.Entry>(), ClassDescriptor {

    private val inner: ClassDescriptor = parseClassDescriptor(json)

    /**
     * A missing "view" key throws JsonException during construction, so no ViewBlock exists
     * without a view spec.
     */
    private val adapter: ViewSpec = ViewSpec.registryEntry.create(
        (json.get("view") ?: throw JsonException("Missing required field: 'view'")).map as JsonMap
    )

    public val initialState: JsonMap? = json.get("initial_state")?.map

    override val entries: List<BaseViewConfig.Entry> = listOf(BaseViewConfig.Entry(adapter))

    public final override val container: Container
        get() = inner.container
    public final override val type: ClassKind
        get() = inner.type
    public final override val visibility: Visibility
        get() = inner.visibility
    public final override val parameters: List<Parameter>
        get() = inner.parameters
    public final override val annotations: List<AnnotationRef>
        get() = inner.annotations
    public final override val supertypes: List<Supertype>
        get() = inner.supertypes
    public final override val classifier: Border
        get() = inner.classifier
    public final override val defaultType: Color2
        get() = inner.defaultType
}
