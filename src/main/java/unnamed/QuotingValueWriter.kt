/*
 * Writes integer values to a JSON sink as unsigned decimals, either quoted as strings or written
 * raw, depending on forceQuoting, which is fixed at construction.
 */
package unnamed

internal class QuotingValueWriter(
    writer: JsonSink,
    private val forceQuoting: Boolean,
) : JsonWriter(writer) {

    /**
     * A Byte of -1 becomes 255 through toUByte.
     */
    override fun writeByte(value: Byte) =
        if (forceQuoting) {
            writeString(value.toUByte().toString())
        } else {
            writeRaw(value.toUByte().toString())
        }

    /**
     * Negative values wrap around: an Int of -1 is written as 4294967295, inside quotes when
     * forceQuoting is true.
     */
    override fun writeInt(value: Int) =
        if (forceQuoting) {
            writeString(value.toUInt().toString())
        } else {
            writeRaw(value.toUInt().toString())
        }

    override fun writeLong(value: Long) =
        if (forceQuoting) {
            writeString(value.toULong().toString())
        } else {
            writeRaw(value.toULong().toString())
        }

    override fun writeShort(value: Short) =
        if (forceQuoting) {
            writeString(value.toUShort().toString())
        } else {
            writeRaw(value.toUShort().toString())
        }
}
