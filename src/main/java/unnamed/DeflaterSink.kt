package unnamed

import java.io.IOException
import java.util.zip.Deflater
import kotlin.math.min

/**
 * A sink that uses DEFLATE to compress written data.
 *
 * To fully flush this sink, use sync flush, which writes all buffered data to the
 * underlying sink, then writes an empty stored block to byte align the stream.
 */
internal class DeflaterSink(private val sink: BufferedSink, private val deflater: Deflater) :
  ByteSink {
  private var closed = false

  /**
   * Buffers a plain sink so deflate output can go straight into its segments.
   */
  internal constructor(sink: ByteSink, deflater: Deflater) : this(
    sink = SourceOutput.buffer(sink),
    deflater = deflater,
  )

  /**
   * Moves deflated data into the sink's buffer until the deflater needs more input.
   * With [syncFlush], pending output is flushed so the stream ends on a byte boundary.
   */
  @Throws(IOException::class)
  private fun drainDeflater(syncFlush: Boolean) {
    val buffer: Buffer2 = sink.buffer()
    // The loop exits only when deflate produces nothing and needs more input. A zero result while
    // input remains retries on a fresh tail segment.
    while (true) {
      val segment: Segment = buffer.writableSegment(
        minimumCapacity = 1,
      )
      val deflated: Int
      try {
        // Segments hold 8192 bytes.
        deflated = if (syncFlush) {
          deflater.deflate(
            /* output = */
            segment.data,
            /* off = */
            segment.limit,
            /* len = */
            8192 - segment.limit,
            /* flush = */
            Deflater.SYNC_FLUSH,
          )
        } else {
          deflater.deflate(
            /* output = */
            segment.data,
            /* off = */
            segment.limit,
            /* len = */
            8192 - segment.limit,
          )
        }
      } catch (error: NullPointerException) {
        // java.util.zip.Deflater reports use after end() as a NullPointerException, so this
        // rethrows it as IOException.
        throw IOException(
          "Deflater already closed",
          error,
        )
      }
      if (deflated > 0) {
        // Bytes were written directly into segment.data, so limit and buffer size must be advanced
        // by hand.
        segment.limit += deflated
        buffer.setSize(
          buffer.size() + deflated,
        )
        sink.emitCompleteSegments()
      } else if (deflater.needsInput()) {
        if (segment.pos == segment.limit) { // We allocated a tail segment, but didn't use it. Recycle it.
          buffer.head = segment.pop()
          SegmentPool.recycle(
            segment = segment,
          )
        }
        return
      }
    }
  }

  override fun timeout(): TimeoutPolicy {
    return sink.timeout()
  }

  @Throws(IOException::class)
  fun finishStream() {
    deflater.finish()
    drainDeflater(syncFlush = false)
  }

  @Throws(IOException::class)
  override fun close() {
    // Repeated close is a no-op. Only the first failure among finish, end and sink close is
    // rethrown, and later ones are dropped.
    if (closed) return

    // Emit deflated data to the underlying sink. If this fails, we still need
    // to close the deflater and the sink; otherwise we risk leaking resources.
    var expected: Throwable? = null
    try {
      finishStream()
    } catch (error: Throwable) {
      expected = error
    }

    try {
      deflater.end()
    } catch (suppressed: Throwable) {
      if (expected == null) {
        expected = suppressed
      }
    }

    try {
      sink.close()
    } catch (suppressed: Throwable) {
      if (expected == null) {
        expected = suppressed
      }
    }

    // This is set before rethrowing, so a failed close is not attempted again.
    closed = true

    if (expected != null) throw expected
  }

  @Throws(IOException::class)
  override fun write2(source: Buffer2, byteCount: Long) {
    // byteCount may not exceed source.size().
    Util.checkOffsetAndCount(
      bufferSize = source.size(),
      bufferOffset = 0,
      byteCount = byteCount,
    )
    var remaining: Long = byteCount
    while (remaining > 0) {
      // Non-null because remaining never exceeds the bytes left in source.
      val head: Segment = source.head!!
      val toRead: Int = min(
        a = remaining,
        b = (head.limit - head.pos).toLong(),
      ).toInt()
      // setInput keeps a reference to head.data, so the input must be drained before the segment
      // is recycled and possibly reused.
      deflater.setInput(
        /* input = */
        head.data,
        /* off = */
        head.pos,
        /* len = */
        toRead,
      )
      drainDeflater(syncFlush = false)
      // Draining returned only once the deflater needed input, so all toRead bytes were consumed.
      source.setSize(
        source.size() - toRead,
      )
      head.pos += toRead
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(
          segment = head,
        )
      }
      remaining -= toRead.toLong()
    }

    // Don't keep a reference to our input.
    deflater.setInput(
      /* input = */
      ByteArrays.empty(),
      /* off = */
      0,
      /* len = */
      0,
    )
  }

  @Throws(IOException::class)
  override fun flush() {
    // Sync flush makes everything written so far decodable before the downstream flush.
    drainDeflater(syncFlush = true)
    sink.flush()
  }

  override fun toString(): String {
    return "DeflaterSink($sink)"
  }
}
