package unnamed

import android.net.Uri

internal object QueryStringBuilder {
    fun toQueryString(items: HashMap<String, String>): String? {
        val b = Uri.Builder()
        // Parameters are added in HashMap iteration order, which is unspecified.
        for ((key, value) in items) {
            b.appendQueryParameter(key, value)
        }
        return b.build().query
    }
}
