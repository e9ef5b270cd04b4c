/*
 * Serializes a BooleanArray as a sequence of boolean elements through the PrimitiveArraySerializer
 * base, which drives the work. Decoding appends each decoded element to a BooleanArrayBuilder.
 * Encoding writes the first size entries of the array by index, using the same descriptor.
 */
package unnamed

@OptIn(ExperimentalSerializationApi::class)
internal object BooleanArraySerializer :
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()) {

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: BooleanArrayBuilder,
        checkIndex: Boolean,
    ) {
        builder.append(decoder.decodeBooleanElement(descriptor = descriptor, index = index))
    }

    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun writeContent(
        encoder: CompositeEncoder,
        content: BooleanArray,
        size: Int,
    ) {
        for (i: Int in 0 until size) {
            encoder.encodeBooleanElement(descriptor = descriptor, index = i, value = content[i])
        }
    }
}
