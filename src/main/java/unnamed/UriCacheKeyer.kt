package unnamed

import android.content.ContentResolver
import android.net.Uri

/**
 * Builds cache keys for [Uri]s. Android resource URIs also carry a part derived from the
 * current [android.content.res.Configuration] of the request's context.
 */
class UriCacheKeyer : CacheKeyFactory<Uri> {
    override fun key(
        data: Uri,
        options: CacheKeyOptions
    ): String {
        // The same resource URI gets a separate key for each configuration; other URIs are keyed
        // by their string form alone.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.toKeySuffix()}"
        } else {
            data.toString()
        }
    }
}
