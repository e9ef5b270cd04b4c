/*
 * Lazily creates one shared disk cache in an image_cache subdirectory of the cache directory.
 */
package unnamed

import android.content.Context

object ImageCacheHolder {
    private var imageCache: DiskCache? = null

    /**
     * Synchronized so concurrent first calls build a single cache; later contexts are ignored.
     */
    @Synchronized
    fun getImageCache(context: Context): DiskCache =
        imageCache ?: DiskCache.Builder()
            .directory(context.cacheDirectory().child("image_cache"))
            .build().also { imageCache = it }
}
