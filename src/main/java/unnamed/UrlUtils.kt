package unnamed

import android.net.Uri
import timber.log.Timber

fun String.withHttps() =
    if (this.startsWith("http://") || this.startsWith("https://")) {
        this
    } else {
        "https://$this"
    }

/**
 * Extracts the parameters of this URL's query string that start with "src_"
 * and returns them as a map of key-value pairs.
 */
fun String?.extractSourceParams(): Map<String, String> {
    // Every "at_" becomes "src_", and the fragment is folded into the query so its parameters are
    // read too: "a?x=1#at_y=2" becomes "a?x=1&src_y=2", and "a#src_y=2" becomes "a?src_y=2".
    val cleanedUrl = this
        ?.replace("at_", "src_")
        ?.let { url ->
            when {
                "?" in url && "#" in url -> url.replace("#", "&")
                "#" in url -> url.replace("#", "?")
                else -> url
            }
        }

    // A null receiver or a parse failure yields an empty map.
    return try {
        cleanedUrl?.let { Uri.parse(it) }?.let { uri ->
            uri.getQueryParameterNames()
                .filter { it.startsWith("src_") }
                .associateWith { key -> uri.getQueryParameter(key).orEmpty() }
        } ?: emptyMap()
    } catch (e: Exception) {
        Timber.e("Exception: $e")
        emptyMap()
    }
}

/**
 * Extension function to append a map of [Any] values to the URL as query parameters.
 */
fun String.appendQueryParams(params: Map<String, Any?>): String {
    val uriBuilder = Uri.parse(this).buildUpon()

    params.forEach { (key, value) ->
        uriBuilder.appendQueryParameter(key, value.toString())
    }

    return uriBuilder.toString()
}

/**
 * Removes all HTML tags from the string.
 *
 * @return The string without HTML tags.
 */
fun String.stripHtml(): String {
    return replace("<[^>]*>".toRegex(), "")
}
