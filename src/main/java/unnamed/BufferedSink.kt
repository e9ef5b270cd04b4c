/*
 * Declares a byte sink that is also an NIO WritableByteChannel, and exposes its buffer alongside a
 * set of typed write methods. Each write method returns a BufferedSink, so calls can be chained,
 * while writeAll reports a Long instead. Flushing and emitCompleteSegments are declared separately
 * from the writes, and every declared function except outputStream is marked as able to throw
 * IOException.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel

public interface BufferedSink : ByteSink, WritableByteChannel {
    public val buffer: Buffer2

    @Throws(IOException::class)
    public fun writeAll(source: ByteSource): Long

    @Throws(IOException::class)
    public fun write(byteString: ByteString): BufferedSink

    @Throws(IOException::class)
    public fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): BufferedSink

    public fun outputStream(): OutputStream

    @Throws(IOException::class)
    public fun writeDecimalLong(v: Long): BufferedSink

    @Throws(IOException::class)
    public fun writeHexadecimalLong(v: Long): BufferedSink

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    public fun writeUtf8CodePoint(codePoint: Int): BufferedSink

    @Throws(IOException::class)
    public fun emitCompleteSegments(): BufferedSink

    @Throws(IOException::class)
    public fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    public fun write(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    public fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    public fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    public fun writeInt(i: Int): BufferedSink

    @Throws(IOException::class)
    public fun writeShort(s: Int): BufferedSink
}
