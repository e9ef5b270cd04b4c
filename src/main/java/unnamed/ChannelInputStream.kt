/*
 * Exposes a ByteReadChannel as a blocking InputStream. Each read is handed to a ReadLoop that
 * fills the caller's buffer. Close cancels channel reading, the job and the loop. Reads and close
 * are synchronized, so only one runs at a time.
 */
package unnamed

import java.io.InputStream

/**
 * Wraps a [ByteReadChannel] and provides a [InputStream] to read it.
 */
internal class ChannelInputStream(parent: StreamOwner?, val channel: ByteReadChannel) : InputStream() {
  internal val job: CompletableJob = createJob(parent)
  private val reader: ReadLoop = ReadLoop(parent, this)

  private var singleByte: ByteArray? = null

  override fun available(): Int = this.channel.c()

  @Synchronized
  override fun close() {
    super.close()
    this.channel.cancelReading()
    if (!this.job.e()) {
      this.job.cancel()
    }
    this.reader.shutdown()
  }

  @Synchronized
  override fun read(): Int {
    // The one-byte buffer is created on first use and then reused by later single-byte reads.
    val buffer = this.singleByte ?: ByteArray(1).apply { singleByte = this }
    val result = this.reader.awaitRead(buffer, 0, 1)
    return when {
      result == -1 -> -1
      result == 1 -> buffer[0].toInt() and 0xFF
      else -> throw IllegalStateException("Expected a single byte or EOF. Got $result bytes.")
    }
  }

  @Synchronized
  override fun read(b: ByteArray?, off: Int, len: Int): Int = this.reader.awaitRead(b!!, off, len)
}
