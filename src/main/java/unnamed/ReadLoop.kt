/*
 * Keeps reading from the stream's channel: each exchange hands back the last count and gets the
 * next buffer, until the channel returns -1.
 */
package unnamed

/**
 * Reads data provided by the [ByteReadChannel].
 */
internal class ReadLoop(parent: StreamOwner?, private val stream: ChannelInputStream) :
  ChannelReadLoopBase(parent) {

  override suspend fun loop() {
    var result = 0
    var buffer: ByteArray = this.exchange(result) as ByteArray
    while (this.stream.channel.p(buffer, offset(), length()).also { result = it } != -1) {
      buffer = this.exchange(result) as ByteArray
    }
    this.stream.job.complete()
    finish(result)
  }
}
