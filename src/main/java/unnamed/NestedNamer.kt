package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Base code for nested components naming.
 * It uses a stack of tags to keep track of the position in the serialized structure,
 * and the glue to concatenate the nested names of the path is a '.'.
 */
public abstract class NestedNamer : TaggedCoder<String>() {

    /**
     * Returns the name for this [index] serial descriptor element.
     */
    protected open fun getElementName(descriptor: SerialDescriptor, index: Int): String =
        descriptor.getElementName(index)

    /**
     * Returns the qualified name of element at the specified [index] in this serial [descriptor].
     */
    final override fun getTag(descriptor: SerialDescriptor, index: Int): String =
        qualifyName(getElementName(descriptor, index))

    /**
     * Qualifies the [nestedName] with the current tag, or with an empty parent name when there is none.
     */
    protected fun qualifyName(nestedName: String): String {
        // This is null at the root, so top-level elements get an empty parent name.
        val deepestName = currentTagOrNull()

        return joinNames(deepestName.orEmpty(), nestedName)
    }

    /**
     * Returns the current position of the namer as a dot separated String.
     */
    protected fun getFullPath(): String {
        return when {
            // An empty stack gives "$". The tags ["x", "y"] give "$.x.y".
            tagStack().isEmpty() -> "\$"
            else -> tagStack().joinToString(".", "\$.")
        }
    }

    /**
     * parentName is "" for top-level elements, so implementations decide whether to add a
     * separator then.
     */
    protected abstract fun joinNames(parentName: String, childName: String): String
}
