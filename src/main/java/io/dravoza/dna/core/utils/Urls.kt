package io.dravoza.dna.core.utils

import android.net.Uri

import okhttp3.HttpUrl

fun HttpUrl.schemeHostPortCanonical(): String {
    val portSuffix = if ((isHttps.not() && port == 80) || (isHttps && port == 443)) "" else ":${port}"
    return "$scheme://$host$portSuffix"
}

fun Uri?.schemeHostPortCanonical(): String? {
    if (this == null || isRelative || scheme == null || host == null)
        return null
    // Android reports -1 when the URI names no port, so -1 counts as the default port.
    val portSuffix = if ((scheme == "http" && (port == 80 || port == -1)) || (scheme == "https" && (port == 443 || port == -1))) "" else ":${port}"
    return "$scheme://$host$portSuffix"
}

fun Uri.relative(): Uri = Uri.parse("$encodedPath${if (encodedQuery != null) "?$encodedQuery" else ""}")

/**
 * Only one leading slash and one trailing slash are removed.
 */
fun clearPathSegments(pathSegments: String): String = pathSegments
        .removePrefix("/")
        .removeSuffix("/")
