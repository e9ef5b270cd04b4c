/*
 * Serializes ULong as an inline Long by reinterpreting its bits, so values above Long.MAX_VALUE
 * are written as negative longs. For example, ULong.MAX_VALUE is written as -1 and reads back
 * unchanged.
 */
package unnamed

public object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor(
        "kotlin.ULong",
        Long.serializer()
    )


    /* ENCODER/DECODER */
    public override fun serialize(encoder: Encoder, value: ULong) {
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }

    public override fun deserialize(decoder: Decoder): ULong {
        return decoder.decodeInline(descriptor).decodeLong().toULong()
    }
}
