package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Serializer for [Unit], backed by an object serializer named "kotlin.Unit".
 */
internal object UnitSerializer : KSerializer<Unit> {

    /**
     * Writes [Unit] through the object serializer.
     */
    override fun serialize(encoder: Encoder, value: Unit) = objectSerializer.serialize(encoder, value)

    /**
     * Reads [Unit] through the object serializer.
     */
    override fun deserialize(decoder: Decoder) = objectSerializer.deserialize(decoder)

    /**
     * Retrieves the serialization descriptor of the object serializer.
     */
    override val descriptor: SerialDescriptor
        get() = objectSerializer.descriptor

    /**
     * A [KSerializer] for the [Unit] object.
     */
    private val objectSerializer: ObjectSerializer<Unit> = ObjectSerializer("kotlin.Unit", Unit)
}
