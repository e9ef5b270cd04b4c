/*
 * Extends ExoPlayer's default HTTP source to report when a request ends at a different URL than
 * the one asked for. FtvRedirectHttpDataSourceFactory gives every source one shared
 * RedirectionListener, and FtvExoPlayer2 uses it to point the DASH source at the final manifest
 * URL.
 */
package fr.telrobex.player.core.video.player.exo

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

class FtvRedirectHttpDataSource(
    private val redirectionListener: RedirectionListener,
    userAgent: String,
    connectTimeoutMillis: Int,
    readTimeoutMillis: Int,
    allowCrossProtocolRedirects: Boolean,
    defaultRequestProperties: HttpDataSource.RequestProperties
) : DefaultHttpDataSource(
    userAgent,
    connectTimeoutMillis,
    readTimeoutMillis,
    allowCrossProtocolRedirects,
    defaultRequestProperties
) {

    override fun open(dataSpec: DataSpec): Long {
        val origin = dataSpec.uri.toString()
        val response = super.open(dataSpec)
        // Read after super.open, so the connection's URL is the one reached after redirects; it is
        // compared as a string with the requested URI.
        val destination = connection?.url.toString()

        // the listener is only notified when the final url differs from the requested one
        if (origin != destination) {
            redirectionListener.onRedirect(destination)
        }

        return response
    }

    interface RedirectionListener {
        fun onRedirect(url: String)
    }
}
