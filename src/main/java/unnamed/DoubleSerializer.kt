/*
 * Serializes Kotlin Double values by handing them straight to the encoder and reading them back
 * from the decoder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind.DOUBLE
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

public object DoubleSerializer : KSerializer<Double> {
    /**
     * Declares a primitive DOUBLE kind named kotlin.Double, so formats treat the value as a plain
     * number.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Double", DOUBLE)

    override fun serialize(
        encoder: Encoder,
        value: Double,
    ) {
        encoder.encodeDouble(value)
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeDouble()
}
