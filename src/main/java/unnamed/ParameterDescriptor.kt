/*
 * Describes a parameter by its index, optional name, type and kind; kind separates instance,
 * context, extension-receiver and ordinary value parameters.
 */
package unnamed

public interface ParameterDescriptor : Annotated2 {

    public val index: Int

    public val name: String?

    public val type: jq6

    public val kind: ParameterKind

    public fun isOptional(): Boolean

    public fun isSynthetic(): Boolean

    public enum class ParameterKind {

        INSTANCE,

        CONTEXT,

        EXTENSION_RECEIVER,

        VALUE
    }
}
