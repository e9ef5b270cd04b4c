package unnamed

import java.io.File
import java.io.IOException
import unnamed.FilePath.Companion.toOkioPath

/**
 * Holds the data as a source or as a temp file. Creating the file drops the source and the
 * directory factory.
 */
internal class DiskCacheEditor(
    private var source: BufferedSource?,
    private var cacheDirectoryFactory: (() -> File)?,
    private val metadata: ResourceHolder.Options,
) : ResourceHolder() {
    private var closed = false
    private var file: FilePath? = null

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @Throws(IOException::class)
    private fun createTempFile(): FilePath {
        // The factory is only needed once. After the first file is created, the early return above
        // means this never runs again.
        val cacheDirectory = cacheDirectoryFactory!!()
        check(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        return File.createTempFile("tmp", null, cacheDirectory).toOkioPath()
    }

    @Synchronized
    override fun getPlaybackState(): FilePath {
        // If we already have a temporary file, return it.
        checkNotClosed()
        file?.let { return it }

        // Copy the source into a new temporary file.
        val newFile = createTempFile()
        fileSystem.sink(newFile, false).buffer().use { sink ->
            sink.readAllFrom(source!!)
        }

        // The file now holds the data, so the source is no longer needed.
        source = null

        file = newFile
        cacheDirectoryFactory = null

        return newFile
    }

    @Synchronized
    override fun getProgressState(): FilePath? {
        checkNotClosed()
        return file
    }

    override fun getEventSink() = metadata

    @Synchronized
    override fun close() {
        // closed is set first, so every later call fails checkNotClosed. The temp file is deleted,
        // so paths returned earlier no longer exist.
        closed = true

        source?.closeQuietly()

        file?.let { fileSystem.delete(it) }
    }

    @Synchronized
    override fun getMetadata(): BufferedSource {
        // Needs either a cached source or a temp file. With neither, file!! throws.
        checkNotClosed()

        // If we already have a buffered source, return it.
        source?.let { return it }

        // Otherwise read the temporary file through a new buffered source.
        return fileSystem.source(file!!).buffer().apply {
            // Cached, so later calls return this source instead of reopening the file, and close()
            // closes it.
            source = this
        }
    }

    val fileSystem: FileSystemHandle
        get() = FileSystemHandle.SYSTEM
}
