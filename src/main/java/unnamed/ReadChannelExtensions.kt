/*
 * Convenience overloads for ByteReadChannel that fill in default bounds: Long.MAX_VALUE for
 * copying and skipping, and the whole array for reads.
 */
package unnamed

// Returns whether the channel is closed for reading.
fun ByteReadChannel.isClosed(): Boolean {
    return isClosedForRead
}
suspend fun ByteReadChannel.copyTo(dst: ByteChannel): Long {
        return copyTo(dst, Long.MAX_VALUE)
    }
suspend fun ByteReadChannel.discard(): Long {
    return this.skip(Long.MAX_VALUE)
}

suspend fun ByteReadChannel.readAvailable(dst: ByteArray): Int {
    return this.readAvailable(dst, 0, dst.size)
}
