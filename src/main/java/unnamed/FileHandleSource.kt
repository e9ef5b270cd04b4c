/*
 * Wraps a file on an okio FileSystem as a FileHandle that lazily opens and caches one buffered
 * source. A shared lock serialises openSource, getPath and close. After close, a set path is
 * deleted and further reads fail the closed check.
 */
package unnamed

import unnamed.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

public class FileHandleSource(
    private var source: BufferedSource?,
    private val storage: FileSystem,
    private val fileMetadata: FileHandle.Metadata,
) : FileHandle {
    private val lock = Any()
    private var closed = false

    private var path: Path? = null

    private fun checkNotClosed() = check(!closed) { "closed" }

    override fun getMetadata(): FileHandle.Metadata = fileMetadata

    override fun openSource(): BufferedSource =
        synchronized(lock) {
            checkNotClosed()

            // Returns the cached source when there is one, or else opens the file at path and
            // stores it, so repeated calls share one stream.
            source ?: getFileSystem().source(path!!).buffer().also { source = it }
        }

    override fun getFileSystem(): FileSystem = storage

    override fun getPath(): Path? =
        synchronized(lock) {
            checkNotClosed()

            path
        }

    override fun close() {
        synchronized(lock) {
            closed = true
            source?.closeQuietly()

            path?.let {
                getFileSystem().delete(it)
            }
        }
    }
}
