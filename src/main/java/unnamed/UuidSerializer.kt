/*
 * Converts Kotlin Uuid values to and from their string form for kotlinx.serialization, described
 * as a primitive string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
object UuidSerializer : KSerializer<Uuid> {
    /**
     * The descriptor is built once and returned by the descriptor getter.
     */
    private val serialDescriptor = PrimitiveSerialDescriptor("kotlin.uuid.Uuid", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Uuid {
        // Uuid.parse throws for a string that is not a valid UUID, so malformed input fails
        // decoding.
        return Uuid.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Uuid) {
        encoder.encodeString(value.toString())
    }

    override val descriptor: SerialDescriptor get() = serialDescriptor
}
