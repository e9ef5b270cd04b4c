/*
 * Serializes references as instance-name strings. Sending takes a fresh name from the host,
 * records it as sent and binds the reference to it. Receiving records the decoded name and wraps
 * it in a ReceivedReference tied to the same host.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PassByReferenceSerializer(
    private val endpoint: ZiplineServiceHost,
) : KSerializer<Reference2> {
    override val descriptor = PrimitiveSerialDescriptor("PassByReference", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Reference2 {
        val instanceName = decoder.decodeString().also {
            endpoint.callHandler.receivedNames.add(it)
        }
        return ReceivedReference(name = instanceName, host = endpoint)
    }

    override fun serialize(encoder: Encoder, value: Reference2) {
        // Only a SentReference can be encoded; any other Reference2 throws
        // IllegalArgumentException.
        require(value is SentReference)

        val instanceName = endpoint.nextInstanceName()

        if (value.service is EventDispatcher) {
            value.service.send(instanceName)
        }
        endpoint.callHandler.sentNames.add(instanceName)
        value.bind(endpoint, instanceName)

        encoder.encodeString(instanceName)
    }
}
