/*
 * Writes a whole byte array to a channel, and closes a channel without giving a cause.
 */
package unnamed

public suspend fun ByteWriteChannel.writeAllBytes(src: ByteArray): Unit = writeFully(src, 0, src.size)
public fun ByteWriteChannel.close(): Boolean = close(null)
