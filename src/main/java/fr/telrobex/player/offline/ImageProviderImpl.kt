/*
 * Serves three image uses through one Picasso instance. Notification thumbnails are fetched
 * synchronously into a private LRU map. Spritesheets are prefetched into Picasso's disk cache,
 * then decoded from that disk cache into a caller-supplied LRU keyed by index. Because the RAM
 * load uses NetworkPolicy.OFFLINE, an image must already have been fetched to disk, for example by
 * fetchSpritesheetInCache, or the load fails.
 */
package fr.telrobex.player.offline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import fr.telrobex.player.manager.ImageProvider
import fr.telrobex.player.util.logger.Log

class ImageProviderImpl(private val picassoWithCache: Picasso) : ImageProvider {

    /**
     * The default sizeOf counts entries, so the limit is 1,048,576 bitmaps, not bytes.
     */
    private var cache = LruCache<String, Bitmap>(1024 * 1024)

    // Picasso holds targets weakly, so pending spritesheet targets are kept here until they complete.
    private val pendingTargets = mutableSetOf<Target>()

    /**
     * get() blocks until the image is loaded, and Picasso rejects it on the main thread. Load
     * errors surface as an IOException from get(). A 150×150 RGB_565 bitmap takes 150 × 150 × 2 =
     * 45,000 bytes.
     */
    override fun fetchNotificationImage(url: String) {
        val bitmap = picassoWithCache.load(url)?.config(Bitmap.Config.RGB_565)
            ?.resize(IMAGE_MAX_SIZE, IMAGE_MAX_SIZE)?.noFade()?.get()
        bitmap?.let {
            cache.put(url, bitmap)
        }
    }

    /**
     * fetch() only warms Picasso's disk cache; NO_CACHE skips the memory cache. HIGH decodes at 4
     * bytes per pixel, the others at 2.
     */
    override fun fetchSpritesheetInCache(url: String, quality: FtvOfflineQuality) {
        picassoWithCache.load(url)?.memoryPolicy(MemoryPolicy.NO_CACHE)?.config(
            if (quality == FtvOfflineQuality.HIGH) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )?.fetch()
    }

    override fun fetchSpritesheetInRam(
        cache: LruCache<Int, Bitmap>,
        index: Int,
        url: String,
        height: Int,
        width: Int
    ) {
        // Indexes already in the caller's cache are not reloaded.
        if (cache.get(index) != null) return
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
                pendingTargets.remove(this)
                bitmap?.apply {
                    cache.put(index, this)
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                // Removing the entry on failure lets a later call retry this index.
                cache.remove(index)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                cache.remove(index)
            }
        }
        Log.v(TAG, "Get spritesheet url: $url")
        pendingTargets.add(target)
        // NO_STORE keeps the decoded bitmap only in the caller's LRU, not in Picasso's memory
        // cache. The target is sized as width by height.
        picassoWithCache.load(url)
            ?.memoryPolicy(MemoryPolicy.NO_STORE)
            ?.networkPolicy(NetworkPolicy.OFFLINE)
            ?.resize(width, height)
            ?.into(target)
    }

    override fun getNotificationImageFromRam(url: String?): Bitmap? = url?.let { cache[it] }

    /**
     * Clears both the private thumbnail map and Picasso's memory-cache entry for the URL.
     */
    override fun invalidateImage(url: String) {
        cache.remove(url)
        picassoWithCache.invalidate(url)
    }

    companion object {
        private const val TAG = "FtvOffline"
        private const val IMAGE_MAX_SIZE = 150
    }
}
