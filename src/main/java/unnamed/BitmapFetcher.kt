/*
 * Wraps a bitmap already in memory as a fetch result. The nested Factory builds one fetcher for
 * each bitmap. fetch then returns the bitmap as a drawable built from the context's resources,
 * marked as not sampled and as coming from memory.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapFetcher(
    private val bitmap: Bitmap,
    private val options: CacheKeyOptions
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        return DrawableResult(
            drawable = BitmapDrawable(options.context.resources, bitmap),
            isSampled = false,
            dataSource = DataSource.MEMORY,
        )
    }

    class Factory : Fetcher.Factory<Bitmap> {

        override fun create(
            data: Bitmap,
            options: CacheKeyOptions,
            imageLoader: ImageLoader2
        ): Fetcher? {
            return BitmapFetcher(data, options)
        }
    }
}
