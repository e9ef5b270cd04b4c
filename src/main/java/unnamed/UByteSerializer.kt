/*
 * Serializes an unsigned byte as an inline signed byte: toByte keeps the bits, so 200 is written
 * as -56, and toUByte turns it back into 200 when read.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor =
        ux5.a("kotlin.UByte", zp0.w(rw0.a))

    override fun serialize(
        encoder: Encoder,
        value: UByte,
    ) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: Decoder): UByte =
        decoder
            .decodeInline(
                descriptor,
            ).decodeByte()
            .toUByte()
}
