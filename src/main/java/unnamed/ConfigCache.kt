/*
 * Returns one CacheEntry per name, built on first request from the supplier's config; a null name
 * gets one shared default.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ConfigCache(
  private val configSupplier: ValueProvider<CacheConfig>?
) {
  private val defaultEntry: CacheEntry by lazy { CacheEntry(configSupplier?.get()) }
  private val entries = mutableMapOf<String, CacheEntry>()
  private val lock = ReentrantLock()

  fun forName(name: String?): CacheEntry {
    if (name == null) return defaultEntry

    // Under the lock, concurrent first requests for a name create only one entry.
    lock.withLock {
      return entries.getOrPut(name) { CacheEntry(configSupplier?.get()) }
    }
  }
}
