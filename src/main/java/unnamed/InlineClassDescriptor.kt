/*
 * Serial descriptor that always reports isInline as true and passes 1 to its superclass
 * constructor. Equality compares serial names, type parameters, element count, and each element
 * descriptor's serial name and kind.
 */
package unnamed

class InlineClassDescriptor(
    name: String,
    generatedSerializer: GeneratedSerializer<*>
) : PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {
    override val isInline: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassDescriptor) return false
        if (serialName != other.serialName) return false

        // Other is an InlineClassDescriptor here, and that class returns true from isInline, so
        // the match rests on the typeParameters contents.
        if (other.isInline && typeParameters().contentEquals(other.typeParameters())) {
            if (elementsCount != other.elementsCount) return false
            for (index in 0 until elementsCount) {
                // Elements are compared by serialName and kind only; element descriptors that
                // differ otherwise still count as equal.
                if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
                if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
            }
            return true
        }

        return false
    }

    override fun hashCode(): Int = super.hashCode() * 31
}
