package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException
import java.nio.ByteBuffer

/**
 * Copies all remaining bytes of [source] into this buffer.
 * Fails with [InsufficientSpaceException] if the source cannot fit the buffer's
 * available bytes.
 */
public fun WriteBuffer.writeTo(source: ByteBuffer) {
    val srcSize = source.remaining()
    val memory = memory
    val currentWriteOffset = writePosition
    val size = writeLimit - currentWriteOffset

    // Checked before copying, so nothing is written on failure. For example, writeLimit 100 and
    // writePosition 90 leave 10, so 16 remaining bytes throw.
    if (size < srcSize) {
        throw InsufficientSpaceException("buffer content", srcSize, size)
    }

    ByteBufferUtils.copy(from = source, to = memory, position = currentWriteOffset)
    commitWritten(srcSize)
}
