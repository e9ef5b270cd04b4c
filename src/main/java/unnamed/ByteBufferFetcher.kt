/*
 * Fetcher that copies a ByteBuffer into a Buffer2 and wraps it with fromSource using the options'
 * file system. It returns a SourceResult marked as coming from memory with no MIME type, and the
 * nested Factory creates one fetcher per buffer.
 */
package unnamed

import java.nio.ByteBuffer

class ByteBufferFetcher(
    private val data: ByteBuffer,
    private val options: CacheKeyOptions,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val buffer = try {
            Buffer2().apply { write(data) }
        } finally {
            // The finally block sets the caller's buffer back to position zero, whether or not the
            // copy throws.
            data.position(0)
        }
        val source = fromSource(buffer, options.fileSystem)
        return SourceResult(
            source = source,
            mimeType = null,
            dataSource = DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<ByteBuffer> {
        override fun create(data: ByteBuffer, options: CacheKeyOptions, imageLoader: ImageLoader2): Fetcher {
            return ByteBufferFetcher(data, options)
        }
    }
}
