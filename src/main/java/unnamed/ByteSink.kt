/*
 * Describes a byte destination that takes a count of bytes from a DataBuffer, supports flush and
 * close, and reports its TimeoutPolicy.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface ByteSink : Closeable, Flushable {

    fun timeout(): TimeoutPolicy

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    fun write(source: DataBuffer, byteCount: kotlin.Long)

    @Throws(IOException::class)
    override fun flush()
}
