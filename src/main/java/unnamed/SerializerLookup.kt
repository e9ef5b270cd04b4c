/*
 * Strict serializer lookups: each calls its OrNull counterpart and, if that returns null, throws
 * the not-registered error for the given class name or value class against baseClass.
 */
package unnamed

public fun <T : Any> SerializersModule<T>.findDecodingSerializer(
    decoder: CompositeDecoder,
    klassName: String?
): PolymorphicSerializer<T> =
    findDecodingSerializerOrNull(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, baseClass)

public fun <T : Any> SerializersModule<T>.findEncodingSerializer(
    encoder: Encoder,
    value: T
): ValueSerializer<T> =
    findEncodingSerializerOrNull(encoder, value) ?: throwClassNotRegistered(value::class, baseClass)
