/*
 * Wraps a serializer of a non-null type so it also handles null. It writes a not-null mark before
 * the value, or a null marker in its place.
 */
package unnamed

internal class NullableSerializer<T : Any>(private val serializer: iq6<T>) : iq6<T?> {

    override val descriptor: oob = pob(serializer.descriptor)

    /**
     * The not-null mark read here picks the branch, so this must mirror the encoding order in
     * serialize.
     */
    override fun deserialize(decoder: Decoder2): T? =
        when {
            decoder.decodeNotNullMark() -> decoder.decodeSerializableValue(serializer)
            else -> decoder.decodeNull()
        }

    /**
     * Two wrappers are equal when their inner serializers are equal, which keeps equality
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerializer<*> || serializer != other.serializer) return false
        return true
    }

    override fun hashCode(): Int = serializer.hashCode()

    override fun serialize(encoder: y44, value: T?) {
        if (value != null) {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }
}
