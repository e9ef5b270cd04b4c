package unnamed

/**
 * Abstraction for a codec that can serialize and deserialize values to and from text.
 *
 * Implementations supply [serialize] and [deserialize] operations to convert between values and their
 * textual representation.
 */
interface TextCodec : xob {
    /**
     * The serializer may accept any supertype of T.
     */
    fun <T> serialize(serializer: kpb<in T>, value: T): String

    /**
     * The deserializer may produce a subtype of T.
     */
    fun <T> deserialize(deserializer: pj3<out T>, string: String): T
}
