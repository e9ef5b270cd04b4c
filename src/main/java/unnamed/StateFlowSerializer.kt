/*
 * Serializes a StateFlow by converting it to and from the ValueProvider2 that the delegate
 * serializer handles. Encoding wraps the flow in ZiplineServiceFlow. Decoding wraps the decoded
 * provider in StateFlowAdapter. The descriptor is the delegate's, so the wire shape matches the
 * provider's.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class StateFlowSerializer<T>(
    private val delegateSerializer: KSerializer<ValueProvider2<T>>
) : KSerializer<StateFlow<T>> {
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    private fun ValueProvider2<T>.toStateFlow(): StateFlow<T> = StateFlowAdapter(this)

    private fun StateFlow<T>.toZiplineService(): ValueProvider2<T> = ZiplineServiceFlow(this)

    override fun deserialize(decoder: Decoder): StateFlow<T> {
        return decoder.decodeSerializableValue(delegateSerializer).toStateFlow()
    }

    override fun serialize(encoder: Encoder, value: StateFlow<T>) {
        encoder.encodeSerializableValue(delegateSerializer, value.toZiplineService())
    }

    /**
     * Two serializers are equal exactly when their delegates are equal, and hashCode agrees with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        return other is StateFlowSerializer<*> &&
            other.delegateSerializer == delegateSerializer
    }

    override fun hashCode(): Int {
        return delegateSerializer.hashCode()
    }
}
