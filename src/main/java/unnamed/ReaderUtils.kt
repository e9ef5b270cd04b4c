package unnamed

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * bufferSize must be at least 1. A zero-length buffer makes every read return 0, so the loop never
 * ends. Neither stream is closed.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        // The count is added before the next read, which returns -1 at end of stream.
        charsCopied += chars; chars = read(buffer)
    }

    return charsCopied
}

// Lazily reads the lines of this reader; the sequence can be iterated only once.
inline fun BufferedReader.lines(): Sequence<String> = ReaderLinesSequence(this).constrainOnce()

/**
 * Holds the whole remaining input in memory.
 */
inline fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
