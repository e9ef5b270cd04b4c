/*
 * Loads images from local files. The factory wraps each File in a FileFetcher, whose fetch returns
 * the file path as the source, a MIME type looked up from the extension, and disk origin.
 */
package unnamed

import android.webkit.MimeTypeMap
import java.io.File

class FileFetcher (private val data: File) :  Fetcher {

    override suspend fun fetch(): FetchResult {
        return SourceResult(
            source = ImageSource(
                source = FilePath.fromFile(data),
            ),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension),
            dataSource = DataSource.DISK,
        )
    }

    class FileFetcherFactory : Fetcher.Factory<File> {
        override fun create(
            data: File,
            options: CacheKeyOptions,
            imageLoader: ImageLoader2,
        ): Fetcher? {
            return FileFetcher(data)
        }
    }
}
