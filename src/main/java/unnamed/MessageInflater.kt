/*
 * Decompresses raw-deflate messages back into the caller's buffer. One Inflater is created lazily
 * and kept between calls, so later messages can use earlier context unless noContextTakeover
 * resets it.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.zip.Inflater

internal class MessageInflater(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val inputBuffer = Buffer()
    private var inflater: Inflater? = null
    private var inflaterSource: InflaterSource? = null

    @Throws(IOException::class)
    fun inflate(buffer: Buffer) {
        // Each call must start with the internal buffer empty.
        require(inputBuffer.size == 0L)

        val inflater = this.inflater ?: Inflater(true).also { this.inflater = it }
        val inflaterSource = this.inflaterSource
            ?: InflaterSource(inputBuffer, inflater).also { this.inflaterSource = it }

        if (noContextTakeover) {
            inflater.reset()
        }

        inputBuffer.writeAll(buffer)
        // Every message gets the same fixed four-byte trailer before inflating.
        inputBuffer.writeInt(0x0000FFFF)

        // Target count of consumed input bytes, so the loop stops once this message and its
        // trailer are read.
        val expectedTotal = inflater.bytesRead + inputBuffer.size

        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < expectedTotal && !inflater.finished())

        // The stream finished before all input was consumed, so all state is dropped and rebuilt
        // on the next call.
        if (inflater.bytesRead < expectedTotal) {
            inputBuffer.clear()
            inflaterSource.close()
            this.inflaterSource = null
            this.inflater = null
        }
    }

    @Throws(IOException::class)
    override fun close() {
        inflaterSource?.close()
        inflaterSource = null
        inflater = null
    }
}
