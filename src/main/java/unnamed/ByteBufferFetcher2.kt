/*
 * Fetches images whose bytes are already in memory as a ByteBuffer. fetch decodes the buffer with
 * the decode options and keeps the buffer in a ByteBufferHolder. It reports no MIME type and a
 * MEMORY data source.
 */
package unnamed

import java.nio.ByteBuffer

internal class ByteBufferFetcher2(
    private val data: ByteBuffer,
    private val options: ImageOptions,
) : Fetcher {
    override suspend fun fetch(): FetchResult =
        SourceFetchResult(
            source = data.asSource().buffer().decodeSource(options.decodeOptions, ByteBufferHolder(data)),
            mimeType = null,
            dataSource = DataSource3.MEMORY,
        )

    /**
     * Never returns null despite the nullable type, so every ByteBuffer is accepted.
     */
    class ByteBufferFactory : Fetcher.FetcherFactory<ByteBuffer> {
        override fun create(
            data: ByteBuffer,
            options: ImageOptions,
            imageLoader: ImageLoader3,
        ): Fetcher? = ByteBufferFetcher2(data, options)
    }
}
