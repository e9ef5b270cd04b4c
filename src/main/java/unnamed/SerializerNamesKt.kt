/*
 * Renders a generic type name such as Name<A,B> from serializer descriptors, recursing into the
 * element descriptors of each descriptor.
 */
package unnamed

private fun renderTypeName(typeName: SerialDescriptor): String {
    val sb = StringBuilder()
    sb.append(typeName.serialName)
    if (typeName.elementsCount > 0) {
        sb.append('<')

        val indicesRange = 0 until typeName.elementsCount
        for (index in indicesRange) {
            sb.append(renderTypeName(typeName.getElementDescriptor(index)))
            // Commas go only between elements, so two elements render as <A,B> with no trailing
            // comma.
            if (index < indicesRange.last) sb.append(',')
        }

        sb.append('>')
    }

    return sb.toString()
}

internal fun renderGenericName(typeName: String, serializers: List<KSerializer<*>>): String {
    return buildString {
        append(typeName)
        // joinTo always writes the prefix and postfix, so an empty serializer list still appends
        // <>.
        serializers.joinTo(this, separator = ",", prefix = "<", postfix = ">") { renderTypeName(it.descriptor) }
    }
}
