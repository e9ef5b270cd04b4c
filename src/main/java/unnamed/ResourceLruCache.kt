package unnamed

/**
 * Access-ordered map that creates missing values with [supplier] and hands values evicted
 * beyond [maxSize] to [close]. A [maxSize] of 0 disables caching.
 */
internal class ResourceLruCache<K, V>(
  private val supplier: (K) -> V,
  private val close: (V) -> Unit,
  private val maxSize: Int
) : LinkedHashMap<K, V>(10, 0.75f, true) {

  /**
   * With maxSize 0, each call builds a new value that is never stored or closed.
   */
  override operator fun get(key: K): V? = if (maxSize == 0) {
    supplier(key)
  } else {
    synchronized(this) {
      super.get(key) ?: supplier(key).also { put(key, it) }
    }
  }

  override fun removeEldestEntry(eldest: Map.Entry<K, V>): Boolean {
    // With maxSize 2, a third insert closes and drops the least recently read entry.
    val evict = size > maxSize
    if (evict) {
      close(eldest.value)
    }
    return evict
  }
}
