/*
 * Drains bytes from a segmented buffer into the stream one head segment at a time, checking the
 * timeout before each write.
 */
package unnamed

import java.io.OutputStream

/**
 * A sink that writes bytes to an [OutputStream].
 */
private class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: TimeoutPolicy,
) : ByteSink {

    override fun timeout() = this.timeout

    override fun write2(source: Buffer2, byteCount: Long) {
        checkOffsetAndCount(source.size2, 0, byteCount)
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies at most what the head holds: for 10 bytes over a head with 6 readable, 6 go
            // now and 4 come from the next segment.
            val toCopy = kotlin.math.min(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size2 -= toCopy

            // An emptied segment is unlinked before it is recycled.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun toString() = "sink($out)"
}
