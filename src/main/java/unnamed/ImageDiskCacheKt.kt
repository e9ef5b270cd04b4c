/*
 * Creates one disk cache under the work directory, lazily, and reuses it on each later call.
 */
package unnamed

private val cachedDiskCache by lazy { createDiskCache() }

private fun createDiskCache() = DiskCache.Builder()
    .directory(SysDir.Work / "coil3_disk_cache")
    .build()

fun getDiskCache() = cachedDiskCache
