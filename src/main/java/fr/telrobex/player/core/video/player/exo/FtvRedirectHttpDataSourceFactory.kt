/*
 * Builds FtvRedirectHttpDataSource instances that share one redirect listener, user agent, timeout
 * pair and redirect policy, each also receiving the default request properties supplied by
 * HttpDataSource.BaseFactory.
 */
package fr.telrobex.player.core.video.player.exo

import com.google.android.exoplayer2.upstream.HttpDataSource

class FtvRedirectHttpDataSourceFactory(
    private val redirectionListener: FtvRedirectHttpDataSource.RedirectionListener,
    private val userAgent: String,
    private val connectTimeoutMillis: Int,
    private val readTimeoutMillis: Int,
    private val allowCrossProtocolRedirects: Boolean
) : HttpDataSource.BaseFactory() {

    /**
     * Called by BaseFactory for each new source; every instance reports to the same listener.
     */
    override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource {
        return FtvRedirectHttpDataSource(
            redirectionListener,
            userAgent,
            connectTimeoutMillis,
            readTimeoutMillis,
            allowCrossProtocolRedirects,
            defaultRequestProperties
        )
    }
}
