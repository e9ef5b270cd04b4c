/*
 * Stores a JSON primitive as its string form, a flag saying whether it is quoted, and an optional
 * inline descriptor. The constructor turns any body into text with toString. Equality and hashing
 * use only the flag and the content, so inlineType never affects them.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class PrimitiveValue(
    body: Any,
    isString: Boolean,
    coerceToInlineType: kotlinx.serialization.descriptors.SerialDescriptor? = null
) : JsonPrimitive() {
    /**
     * Indicates whether the primitive value is quoted.
     */
    public val isString: Boolean

    /**
     * Content of the primitive value.
     */
    public override val content: String

    /**
     * For inline values, this property contains the type descriptor of primitive wrapped by inline class.
     */
    public val inlineType: SerialDescriptor?

    init {
        // Only inline descriptors are accepted; a non-inline descriptor throws
        // IllegalArgumentException, while null skips the check.
        if (coerceToInlineType != null) require(coerceToInlineType.isInline) { "Failed requirement." }
        this.isString = isString
        content = body.toString()
        inlineType = coerceToInlineType
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a
        // PrimitiveValue.
        if (other == null || this::class.java != other::class.java) return false
        val o = other as PrimitiveValue
        if (isString != o.isString) return false
        if (content != o.content) return false
        return true
    }

    /**
     * Mirrors equals: 31 times the flag's hash plus the content's hash, so equal values hash
     * alike.
     */
    public override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    public override fun toString(): String {
        // Content is quoted only for strings, so the number 5 and the string "5" differ here and
        // in isString.
        if (isString) {
            val builder = StringBuilder()
            builder.appendQuoted(content)
            return builder.toString()
        }
        return content
    }
}
