/*
 * Adapts a blocking InputStream to a Source that fills the tail segment of a Buffer2, checking the
 * timeout policy before each read.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

open class InputStreamSource(
  private val input: InputStream,
  private val timeout: TimeoutPolicy
) : Source {

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    // A zero count returns before the argument check.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    return try {
      timeout.throwIfReached()

      val tail = sink.writableSegment(1)
      // Reads only what fits in the 8192-byte tail segment, so a limit of 8000 and a count of 500
      // copy at most 192 bytes.
      val maxToCopy = minOf(byteCount, 8192 - tail.limit.toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)

      if (bytesRead == -1) {
        // At end of stream an empty tail segment is unlinked and returned to the pool.
        if (tail.pos == tail.limit) {
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1L
      }

      tail.limit += bytesRead
      sink.size += bytesRead
      bytesRead.toLong()
    } catch (e: AssertionError) {
      // Only AssertionErrors that isAndroidError accepts are wrapped in IOException, and all
      // others are rethrown.
      if (e.isAndroidError()) {
        throw IOException(e)
      }
      throw e
    }
  }

  override fun getTimeout(): TimeoutPolicy = timeout

  @Throws(IOException::class)
  override fun close() = input.close()

  override fun toString(): String = "source($input)"
}
