/*
 * Serializes DoubleArray for kotlinx.serialization on top of PrimitiveArraySerializer. Decoding
 * appends each element to a DoubleArrayBuilder, and encoding writes the first size elements by
 * index.
 */
package unnamed

object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(BuiltinSerializers.serializer(DoubleSerializer)), KSerializer<DoubleArray> {
    override fun empty(): DoubleArray = DoubleArray(0)

    override fun DoubleArray.collectionSize(): Int = size

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder =
        DoubleArrayBuilder(this)

    /**
     * checkIndex is not read and each call appends, so elements are stored in the order they are
     * decoded, whatever their index.
     */
    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: DoubleArrayBuilder,
        checkIndex: Boolean
    ) {
        builder.append(
            decoder.decodeDoubleElement(descriptor, index)
        )
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: DoubleArray,
        size: Int
    ) {
        repeat(size) {
            encoder.encodeDoubleElement(descriptor, it, content[it])
        }
    }
}
