/*
 * Adapts a RandomAccessFile to positional reads and writes, plus length, sync and close. Every
 * method is synchronized on the instance, so each seek and the transfer that follows it cannot
 * interleave with another thread's calls.
 */
package unnamed

import java.io.RandomAccessFile

class RandomAccessFileStorage(
    readWrite: Boolean,
    private val randomAccessFile: RandomAccessFile,
) : xo4(readWrite) {
    @Synchronized
    override fun h() {
        this.randomAccessFile.close()
    }

    @Synchronized
    override fun i() {
        this.randomAccessFile.fd.sync()
    }

    @Synchronized
    override fun j(
        fileOffset: Long,
        array: ByteArray,
        arrayOffset: Int,
        byteCount: Int,
    ): Int {
        randomAccessFile.seek(fileOffset)
        var countBytesRead = 0
        // The loop is needed because one read may return fewer bytes than requested. Asking for 10
        // bytes when only 4 remain returns 4, and starting at end of file returns -1.
        while (countBytesRead < byteCount) {
            val bytesRead = randomAccessFile.read(array, arrayOffset + countBytesRead, byteCount - countBytesRead)
            if (bytesRead != -1) {
                countBytesRead += bytesRead
            } else {
                if (countBytesRead == 0) {
                    return -1
                }
                break
            }
        }
        return countBytesRead
    }

    @Synchronized
    override fun l(): Long {
        return this.randomAccessFile.length()
    }

    @Synchronized
    override fun m(
        fileOffset: Long,
        array: ByteArray,
        arrayOffset: Int,
        byteCount: Int,
    ) {
        randomAccessFile.seek(fileOffset)
        randomAccessFile.write(array, arrayOffset, byteCount)
    }
}
