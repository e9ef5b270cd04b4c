package unnamed

import kotlinx.serialization.KSerializer

/**
 * Creates an enum serializer whose descriptor keeps the annotations of the enum class and of its entries.
 */
fun <T : Enum<T>> createEnumSerializer(
    serialName: String,
    values: Array<T>,
    names: Array<String?>,
    entryAnnotations: Array<Array<Annotation>?>,
    classAnnotations: Array<Annotation>?,
): KSerializer<T> {
    val descriptor = IndexedSerialDescriptor(serialName, values.size).apply {
        classAnnotations?.forEach { addClassAnnotation(it) }
        values.forEachIndexed { index, enum ->
            val label = names.getOrNull(index) ?: enum.name
            addElement(label)
            // Called right after addElement, as the annotation call takes no index.
            entryAnnotations.getOrNull(index)?.forEach { annotation ->
                addElementAnnotation(annotation)
            }
        }
    }
    return IndexedEnumSerializer(serialName, values, descriptor)
}
