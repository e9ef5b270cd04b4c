/*
 * Serializes Long values by handing them straight to the encoder's and decoder's long primitives,
 * under the descriptor name kotlin.Long.
 */
package unnamed

internal object LongSerializer : KSerializer<Long> {

    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Long", PlaybackState.SeekingState)
    override fun deserialize(decoder: Decoder2): Long = decoder.decodeLong()
    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)
}
