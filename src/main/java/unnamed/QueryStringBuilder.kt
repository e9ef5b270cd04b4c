/*
 * Builds a query string from map entries; parameter order follows HashMap iteration, not insertion
 * order.
 */
package unnamed

import android.net.Uri

internal object QueryStringBuilder {
    fun toQueryString(items: HashMap<String, String>): String? {
        val builder = Uri.Builder()
        for ((key, value) in items) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().query
    }
}
