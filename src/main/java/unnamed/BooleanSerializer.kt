/*
 * Serializes a Boolean as a primitive BOOLEAN named kotlin.Boolean, handing the value directly to
 * the encoder and decoder.
 */
package unnamed

object BooleanSerializer : KSerializer<Boolean> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()
    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
