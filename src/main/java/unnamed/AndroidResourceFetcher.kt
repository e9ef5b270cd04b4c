/*
 * Resolves android.resource URIs into image data for the loader. The Factory accepts only URIs
 * with that scheme, and fetch uses the Resources of either this app or the package named in the
 * authority, then branches on the MIME type of the resource's file path. XML resources are loaded
 * as drawables, and vector ones are rasterized at the requested size. Other resources are streamed
 * raw, keyed by package, id and density.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap

internal class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: CacheKeyOptions,
) : Fetcher {

    /**
     * Returning Nothing lets this sit after the elvis operators below, so authority and resId are
     * non-null afterwards.
     */
    private fun throwInvalidUri(data: Uri): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $data")
    }

    override suspend fun fetch(): FetchResult {
        val authority = uri.authority?.takeIf { !it.isBlank() } ?: throwInvalidUri(uri)
        // A last segment of "123" yields id 123, while a non-numeric or missing last segment
        // throws.
        val resId = uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)
        val context = options.context
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }
        val typedValue = TypedValue()
        // Passing true resolves references, so typedValue.string ends up holding the resource's
        // file path.
        resources.getValue(resId, typedValue, true)
        // Keeps the path from its first slash onward, e.g. "res/drawable/icon.xml" becomes
        // "/drawable/icon.xml", and that is what the MIME lookup receives.
        val path = typedValue.string.subSequence(typedValue.string.indexOf('/'), typedValue.string.length).toString()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path)
        if (mimeType == "text/xml") {
            var drawable = if (authority == context.packageName) {
                getDrawable(context, resId)
            } else {
                getDrawableForResources(context, resources, resId)
            }
            // Vector drawables have no fixed pixel size, so they are drawn into a bitmap with the
            // requested config, size and scale, and isSampled reports that.
            val isVector = drawable.isVectorDrawable()
            if (isVector) {
                val bitmap = DrawableUtils.toBitmap(
                    drawable,
                    options.config,
                    options.size,
                    options.scale,
                    options.allowInexact
                )
                drawable = BitmapDrawable(context.resources, bitmap)
            }
            return DrawableResult(
                drawable = drawable,
                isSampled = isVector,
                dataSource = DataSource.DISK,
            )
        } else {
            val typedValue = TypedValue()
            // openRawResource fills this fresh TypedValue with the resource density, which goes
            // into the cache key.
            val source = resources.openRawResource(resId, typedValue).source().buffer()
            return SourceResult(
                source = ImageSource(source, options.context, AndroidResourceKey(authority, resId, typedValue.density)),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    class Factory : Fetcher.Factory<Uri> {

        private fun Uri.isAndroidResourceUri(): Boolean {
            return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
        }

        override fun create(
            data: Uri,
            options: CacheKeyOptions,
            imageLoader: ImageLoader2,
        ): Fetcher? {
            // Returning null leaves URIs with any other scheme to other factories.
            if (!data.isAndroidResourceUri()) return null
            return AndroidResourceFetcher(data, options)
        }
    }
}
