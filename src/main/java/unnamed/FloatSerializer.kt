/*
 * Serializes a Float as a primitive FLOAT under the serial name kotlin.Float, delegating straight
 * to the encoder's and decoder's float methods.
 */
package unnamed

object FloatSerializer : KSerializer<Float> {

    private val DESCRIPTOR = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun deserialize(decoder: Decoder): Float {
        return decoder.decodeFloat()
    }

    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
