/*
 * Stores each unsigned short as a signed short inline element and converts it back on reading. The
 * base array serializer drives size and building.
 */
package unnamed

/** Serializer for [UShortArray] inline class. */
@OptIn(ExperimentalUnsignedTypes::class)
object UShortArraySerializer :
    PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(UShort.serializer()),
    KSerializer<UShortArray> {

    override fun UShortArray.collectionSize(): Int = size

    override fun UShortArray.toBuilder(): UShortArrayBuilder = UShortArrayBuilder(this)

    override fun appendElement(decoder: CompositeDecoder, index: Int, builder: UShortArrayBuilder, checkIndex: Boolean) {
        // The bit pattern is kept, so a stored short -1 reads back as 65535u.
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort())
    }

    /**
     * Yields a zero-length array when decoding empty input.
     */
    override fun empty(): UShortArray = UShortArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: UShortArray, size: Int) {
        // Writes only the first size elements; 65535u is written as -1.
        repeat(size) { index -> encoder.encodeInlineElement(descriptor, index).encodeShort(content[index].toShort()) }
    }
}
