package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

@JvmInline
value class ByteBufferUtil(val buffer: ByteBuffer) {

    /**
     * Copies [length] bytes of this buffer starting at [offset] into [destination] starting at
     * [destinationOffset]. The backing arrays are used when both buffers have writable ones,
     * otherwise duplicated buffers with adjusted positions are used.
     */
    fun copyBytes(
        destination: ByteBuffer,
        offset: Int,
        length: Int,
        destinationOffset: Int
    ) {
        // array() throws on read-only buffers, so the array path needs both buffers writable and
        // array-backed. arrayOffset keeps offsets right for buffers that start partway into their
        // array.
        if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(
                buffer.array(),
                buffer.arrayOffset() + offset,
                destination.array(),
                destination.arrayOffset() + destinationOffset,
                length
            )
            return
        }
        // Duplicates share the content but have their own position and limit, so neither caller
        // buffer's position or limit changes.
        val sourceBuffer = buffer.duplicate()
        sourceBuffer.position(offset)
        // The limit makes put copy exactly length bytes.
        sourceBuffer.limit(offset + length)
        val destBuffer = destination.duplicate()
        destBuffer.position(destinationOffset)
        destBuffer.put(sourceBuffer)
    }

    fun copyBytes(
        destination: ByteBuffer,
        offset: Long,
        length: Long,
        destinationOffset: Long
    ) {
        // Int.MAX_VALUE itself is also rejected. Negative values are not checked here.
        if (offset >= Int.MAX_VALUE) {
            failLongToInt(offset, "offset")
        }
        val offsetInt = offset.toInt()
        if (length >= Int.MAX_VALUE) {
            failLongToInt(length, "length")
        }
        val lengthInt = length.toInt()
        if (destinationOffset >= Int.MAX_VALUE) {
            failLongToInt(destinationOffset, "destinationOffset")
        }
        copyBytes(destination, offsetInt, lengthInt, destinationOffset.toInt())
    }

    /**
     * Creates a new buffer whose content is a slice of this buffer, shared with the original.
     */
    fun slice(offset: Int, length: Int): ByteBufferUtil {
        return ByteBufferUtil(buffer.sliceRange(offset, length))
    }

    companion object {
        /**
         * One shared zero-capacity instance.
         */
        val emptyBuffer: ByteBufferUtil = ByteBufferUtil(ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN))
    }
}
