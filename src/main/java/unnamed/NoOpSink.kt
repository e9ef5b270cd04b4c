/*
 * An okio Sink that never times out, consumes every written byte from the source buffer, and
 * ignores flush and close.
 */
package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout

// Discards everything written to it.
internal class NoOpSink : Sink {
    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun close() {
    }
}
