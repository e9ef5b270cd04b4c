/*
 * Adjusts URL strings: forces an https scheme, extracts src_-prefixed query parameters, appends
 * query parameters, formats a tag and strips HTML tags; when parsing fails, the failure is logged
 * and an empty map is returned.
 */
package fr.telrobex.common.extensions

import android.net.Uri
import timber.log.Timber

fun String.addHttpSchema(): String {
    return if (!startsWith("http://") && !startsWith("https://")) {
        "https://$this"
    } else {
        this
    }
}

fun String?.buildParamsFromUrl(): Map<String, String> {
    val atRegex = Regex("at_")
    // Every "at_" substring becomes "src_", so at_x=1 is later returned as src_x=1.
    val srcReplace = this?.replace(atRegex, "src_")
    val sharpRegex = Regex("#")

    val fixedUrl = srcReplace?.let {
        // With both ? and #, fragment text is joined to the query, as in a.com?x=1#src_y=2 →
        // a.com?x=1&src_y=2; with only #, the fragment becomes the query.
        if (it.contains("?") && it.contains("#")) {
            it.replace(sharpRegex, "&")
        } else if (it.contains("#")) {
            it.replace(sharpRegex, "?")
        } else {
            it
        }
    }

    return if (fixedUrl != null) {
        try {
            val parsedUrl = Uri.parse(fixedUrl)
            val params = parsedUrl?.queryParameterNames
                ?.filter { it.startsWith("src_") }
            // A parameter with no value maps to an empty string.
            params?.associateWith { parsedUrl.getQueryParameter(it) ?: "" } ?: mapOf()
        } catch (e: Exception) {
            Timber.e("Exception: $e")
            mapOf()
        }
    } else {
        mapOf()
    }
}

fun String.buildUriWithParam(params: Map<String, Any?>): String {
    return Uri.parse(this).buildUpon().also { uriBuilder ->
        params.forEach {
            uriBuilder.appendQueryParameter(it.key, "${it.value}")
        }
    }.toString()
}

fun String.formatTag(tag: String): String {
    // For example, "page %s" with tag "My Show" gives "page_my_show".
    return String.format(this, tag).replace(" ", "_").lowercase()
}

fun String.removeHtmlTags(): String {
    return this.replace("<[^>]*>".toRegex(), "")
}
