/*
 * Serializes String values by passing them straight to the encoder, and reads them back from the
 * decoder unchanged.
 */
package unnamed

object StringSerializer : iq6<String> {
    override val descriptor: oob = hv9("kotlin.String", gv9.i)

    override fun deserialize(decoder: j43): String {
        return decoder.decodeString()
    }

    override fun serialize(encoder: y44, value: String) {
        encoder.encodeString(value)
    }
}
