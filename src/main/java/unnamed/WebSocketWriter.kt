/*
 * Writes WebSocket frames to a buffered sink: data frames with optional per-message deflate, and
 * ping, pong and close control frames. Each write builds the header and payload in the sink's
 * buffer and then flushes. On the client side, every frame is masked with a fresh 4-byte key from
 * random, reusing one cursor and one key array. writeClose marks the writer closed, after which
 * every frame write throws IOException.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.Random

internal class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: BufferedSink,
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long
) : Closeable {

    private val sinkBuffer: Buffer2 = sink.buffer()
    private val messageBuffer: Buffer2 = Buffer2()

    private var writerClosed: Boolean = false
    /**
     * The mask cursor and key exist only for clients. The !! uses below depend on being reached
     * only when isClient is true.
     */
    private val maskCursor: Buffer2.UnsafeCursor? = if (isClient) Buffer2.UnsafeCursor() else null
    private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null
    private var deflater: MessageDeflater? = null

    @Throws(IOException::class)
    fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (writerClosed) throw IOException("closed")
        messageBuffer.write(data)
        // FIN bit
        var b0 = formatOpcode or 0x80
        // Compression applies only when it is enabled and the raw payload is at least
        // minimumDeflateSize bytes. The deflater is created on first need and then reused.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            val deflater = deflater ?: MessageDeflater(noContextTakeover).also { this.deflater = it }
            deflater.deflate(messageBuffer)
            // RSV1 bit marks a compressed message
            b0 = b0 or 0x40
        }
        // This is measured after deflating, so the length field counts the compressed bytes.
        val dataSize = messageBuffer.size
        sinkBuffer.writeByte(b0)

        var b1 = 0
        if (isClient) {
            // mask bit
            b1 = b1 or 0x80
        }
        // Length encoding: up to 125 fits in the 7 length bits; up to 65535 uses marker 126 plus a
        // 2-byte length; anything larger uses 127 plus an 8-byte length. For example, a 300-byte
        // client payload gives b1 = 0x80|126 = 0xFE, followed by the short 300.
        if (dataSize <= 125L) {
            b1 = b1 or dataSize.toInt()
            sinkBuffer.writeByte(b1)
        } else if (dataSize <= 65535L) {
            b1 = b1 or 126
            sinkBuffer.writeByte(b1)
            sinkBuffer.writeShort(dataSize.toInt())
        } else {
            b1 = b1 or 127
            sinkBuffer.writeByte(b1)
            sinkBuffer.writeLong(dataSize)
        }
        if (isClient) {
            random.nextBytes(maskKey!!)
            sinkBuffer.write(maskKey)
            // Masks the payload in place inside messageBuffer by XORing it with the key from
            // offset 0, before the bytes are moved to the sink.
            if (dataSize > 0L) {
                messageBuffer.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(0L)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor.close()
            }
        }
        // Moving dataSize bytes empties messageBuffer, ready for the next message.
        sinkBuffer.write(messageBuffer, dataSize)
        sink.flush()
    }

    @Throws(IOException::class)
    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (writerClosed) throw IOException("closed")

        val length = payload.size
        // Control payloads must fit the 7-bit length, so no extended length is ever written here.
        if (length > 125) {
            throw IllegalArgumentException("Payload size must be less than or equal to 125")
        }
        sinkBuffer.writeByte(0x80 or opcode)
        if (isClient) {
            sinkBuffer.writeByte(0x80 or length)
            random.nextBytes(maskKey!!)
            sinkBuffer.write(maskKey)
            if (length > 0) {
                // The sink buffer already holds the header bytes, so masking starts at this
                // recorded offset and covers only the payload.
                val payloadStart = sinkBuffer.size
                sinkBuffer.write(payload)
                sinkBuffer.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(payloadStart)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            sinkBuffer.writeByte(length)
            sinkBuffer.write(payload)
        }
        sink.flush()
    }

    @Throws(IOException::class)
    fun writePing(payload: ByteString) {
        writeControlFrame(9, payload)
    }

    @Throws(IOException::class)
    fun writePong(payload: ByteString) {
        writeControlFrame(10, payload)
    }

    @Throws(IOException::class)
    fun writeClose(code: Int, reason: ByteString?) {
        // With code 0 and no reason, the payload stays empty. Otherwise it is a 2-byte code
        // followed by the reason bytes, so a reason with code 0 still writes two zero bytes.
        var payload = ByteString.EMPTY
        if (code != 0 || reason != null) {
            if (code != 0) {
                WebSocketProtocol.validateCloseCode(code)
            }
            val buffer = Buffer2()
            buffer.writeShort(code)
            if (reason != null) {
                buffer.write(reason)
            }
            payload = buffer.readByteString()
        }
        // writerClosed is set even if the write fails, so later frame writes throw.
        try {
            writeControlFrame(8, payload)
        } finally {
            writerClosed = true
        }
    }

    /**
     * Releases the deflater and the sink without setting writerClosed.
     */
    override fun close() {
        deflater?.closeQuietly()
        sink.closeQuietly()
    }
}
