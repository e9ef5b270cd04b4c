/*
 * Encodes a map's entries as a URL-encoded query string with Android's Uri.Builder; parameter
 * order follows HashMap iteration, not insertion.
 */
package fr.telrobex.maxwell.network

import android.net.Uri

object NetworkHelper {
    /**
     * Transform Map<String,String> into String of query parameters.
     */
    fun buildQuery(items: HashMap<String, String>): String? {
        val builder = Uri.Builder()
        for (item in items.entries) {
            builder.appendQueryParameter(item.key, item.value)
        }
        return builder.build().query
    }
}
