/*
 * Rewrites a proxied path and query into an upstream HttpUrl. The origin comes from a URL-encoded
 * dnaOrigin query parameter when one is present. Otherwise it is the scheme, host and port of the
 * last manifest URL forged, which starts out as the main manifest URL.
 */
package io.dravoza.dna.core.proxy

import java.net.URLDecoder

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class TargetUrlManager(private var mainManifestUri: HttpUrl) {

    private var lastManifestSeenScheme: String = mainManifestUri.scheme
    private var lastManifestSeenHost: String = mainManifestUri.host
    private var lastManifestSeenPort: Int = mainManifestUri.port
    private val originRegex = "dnaOrigin=([^&]*)".toRegex()
    private var pathTemplate: String? = null

    fun isMainManifest(httpUrl: HttpUrl): Boolean {
        return mainManifestUri == httpUrl
    }

    fun forgeTargetUrl(path: String,
                       queries: String?,
    ): HttpUrl {
        var pathTarget = path
        var queriesCleaned = queries ?: ""
        var builder: HttpUrl.Builder? = null
        val originResult = originRegex.find(queriesCleaned)

        originResult?.groups?.get(1)?.apply {
            // Removes the parameter together with its leading '&' when there is one:
            // "a=1&dnaOrigin=X&b=2" becomes "a=1&b=2". "dnaOrigin=X&b=2" starts at 0, so the check
            // at -1 fails and it becomes "&b=2".
            queriesCleaned = if (queriesCleaned.regionMatches(originResult.range.first - 1, "&", 0, 1)) {
                queriesCleaned.removeRange(originResult.range.first - 1, originResult.range.last + 1)
            } else {
                queriesCleaned.removeRange(originResult.range.first, originResult.range.last + 1)
            }
            // The decoded origin supplies scheme, host and port; its path is overwritten below,
            // and its own query survives only if no other query remains.
            builder = decodeUrl(value).toHttpUrlOrNull()?.newBuilder()
            if (builder == null) {
                throw Exception("Cannot parse moved origin")
            }
        } ?: let {
            builder = HttpUrl.Builder()
                    .scheme(lastManifestSeenScheme)
                    .host(lastManifestSeenHost)
                    .port(lastManifestSeenPort)
        }

        pathTemplate?.let { pathTarget = String.format(it, pathTarget) }
        // OkHttp rejects an encoded path that does not start with '/'.
        builder!!.encodedPath(pathTarget)

        if (queriesCleaned.isNotBlank()) {
            var queriesToAdd = queriesCleaned
            // Strips a leftover leading separator, as in the "&b=2" case above.
            if (queriesToAdd[0] == '&' || queriesToAdd[0] == '?') {
                queriesToAdd = queriesToAdd.substring(1)
            }
            builder!!.encodedQuery(queriesToAdd)
        }
        return builder!!.build()
    }

    fun forgeManifestTargetUrl(path: String,
                               queries: String?,
    ): HttpUrl {
        // The origin is recorded only after forging succeeds, so a failed manifest request leaves
        // the previous origin in place.
        return forgeTargetUrl(path, queries).also {
            lastManifestSeenScheme = it.scheme
            lastManifestSeenHost = it.host
            lastManifestSeenPort = it.port
        }
    }

    private fun decodeUrl(encodedURl: String): String = URLDecoder.decode(encodedURl, "UTF-8")
}
