/*
 * Builds ResourceHolder instances. A uo0 source becomes a DiskCacheEditor with a lazily supplied
 * cache file and optional metadata, and a FilePath becomes a FileResourceHolder.
 */
package unnamed

import android.content.Context
import java.io.Closeable
import java.io.File

private fun cacheFile(context: Context): File = w.m(context)

private fun metadataCacheFile(context: Context): File = w.m(context)

/**
 * The cache file is passed as a lambda, so it is computed only when the editor invokes it.
 */
fun uo0.fromSource(context: Context): ResourceHolder = DiskCacheEditor(this, { cacheFile(context) }, null)

fun uo0.fromSourceWithMetadata(
    context: Context,
    metadata: ResourceHolder.Options?
): ResourceHolder = DiskCacheEditor(this, { metadataCacheFile(context) }, metadata)

fun FilePath.fromFile(
    fileSystem: FileSystemHandle = FileSystemHandle.b,
    diskCacheKey: String? = null,
    closeable: Closeable? = null
): ResourceHolder = FileResourceHolder(this, fileSystem, diskCacheKey, closeable, null)
