package unnamed

/**
 * A size-bounded [ImageCache].
 *
 * Images larger than [maxSize] are not kept here and go to the weak cache instead.
 * Entries removed from the bounded cache are handed to the weak cache as well.
 */
class SizedImageCache(
    override val initialMaxSize: Long,
    private val weakMemoryCache: WeakImageCache,
) : ImageCache {

    /**
     * Sizes are whatever the caller passes to put, and the total stays within maxSize.
     */
    private val lruCache: BoundedCache<MemoryCache.Key, CacheEntry> = object : BoundedCache<MemoryCache.Key, CacheEntry>(initialMaxSize) {
        override fun sizeOf(key: MemoryCache.Key, value: CacheEntry) = value.size

        // Pass removed entries on to the weak cache.
        override fun entryRemoved(
            key: MemoryCache.Key,
            oldValue: CacheEntry,
            newValue: CacheEntry
        ) {
            weakMemoryCache.put(key, oldValue.image, oldValue.extras, oldValue.size)
        }
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val cacheEntry = lruCache.get(key) ?: return null

        return MemoryCache.Value(
            image = cacheEntry.image,
            extras = cacheEntry.extras
        )
    }

    override fun put(
        key: MemoryCache.Key,
        image: DrawableBitmapable,
        extras: Map<String, Any>,
        size: Long
    ) {
        // Only keep images that fit within the max size
        if (size <= maxSize) {
            lruCache.put(key, CacheEntry(
                image = image,
                extras = extras,
                size = size
            ))
        } else {
            // Any smaller entry under the same key is dropped first so get cannot return the old
            // image. The new image is then put in the weak cache afterwards, so it overwrites
            // whatever the removal sent there.
            lruCache.remove(key)
            weakMemoryCache.put(key, image, extras, size)
        }
    }

    /**
     * Returns true only when the bounded cache held the key. The weak cache is not touched.
     */
    override fun remove(key: MemoryCache.Key): Boolean = lruCache.remove(key) != null

    override fun clear() = lruCache.clear()

    /**
     * Follows resize, so this can differ from initialMaxSize.
     */
    override val maxSize: Long
        get() = lruCache.maxSize

    override val size: Long
        get() = lruCache.size

    override fun resize(size: Long) {
        lruCache.resize(size)
    }

    /**
     * Entries trimmed here go through entryRemoved like any other removal.
     */
    override fun trim(value: Long) {
        lruCache.trimToSize(value)
    }

    private class CacheEntry(
        val image: DrawableBitmapable,
        val extras: Map<String, Any>,
        val size: Long
    )
}
