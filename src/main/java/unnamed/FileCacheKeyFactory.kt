/*
 * Builds file cache keys from the path, optionally adding the modification time so a changed file
 * gets a new key.
 */
package unnamed

import java.io.File

class FileCacheKeyFactory(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyFactory<File> {
    override fun createKey(data: File, options: CacheKeyOptions): String {
        // For example, /a/b.png last modified at 1000 gives "/a/b.png:1000".
        if (addLastModifiedToFileCacheKey) {
            return data.path + ":" + data.lastModified()
        }
        return data.path
    }
}
