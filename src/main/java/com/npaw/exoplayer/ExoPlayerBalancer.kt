package com.npaw.exoplayer

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.Log.getBalancer
import com.npaw.shared.extensions.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Creates [DataSource] Factory and [DefaultMediaSourceFactory] with
 * NPAW Balancer in order to balance CDN traffic
 */
class ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {

    private var fallbackClient: OkHttpClient = OkHttpClient()

    /**
     * Fallback interceptor for the OkHttpClient in case of the reference to the NPAWPlugin is null
     */
    private val fallbackInterceptor = Interceptor {
        val request = it.request()
        Log.getBalancer().debug("Cannot intercept $request with Balancer due to null reference")
        it.proceed(request)
    }

    /**
     * The getter is evaluated on every access. When the plugin, its balancer or its client is
     * null, it logs an error and builds a new client from fallbackClient with the logging
     * interceptor.
     */
    private val httpClient: OkHttpClient
        get() {
            return npawPlugin?.balancer?.client ?: fallbackClient.newBuilder().apply {
                Log.getBalancer().error("Cannot intercept requests with Balancer due to null reference")
                addInterceptor(fallbackInterceptor)
            }.build()
        }

    /**
     * Build a [DataSource.Factory] with NPAW Balancer functionality
     *
     * @return [DataSource.Factory]
     */
    fun getDataSourceFactory(): DataSource.Factory {
        // The bound reference reads httpClient once, here. A client set later through
        // setCustomOkHttpClient does not reach factories that already exist.
        return OkHttpDataSource.Factory(httpClient::newCall)
    }

    /**
     * Build a [DefaultMediaSourceFactory] with NPAW Balancer functionality
     *
     * @return [DefaultMediaSourceFactory]
     */
    fun getMediaSourceFactory(): DefaultMediaSourceFactory {
        return DefaultMediaSourceFactory(getDataSourceFactory())
    }

    /**
     * Set the OkHttpClient that will be used to create the [DataSource.Factory]
     *
     * @param okHttpClient Your own [OkHttpClient]
     * @return [ExoPlayerBalancer]
     */
    fun setCustomOkHttpClient(okHttpClient: OkHttpClient): ExoPlayerBalancer {
        // With no plugin, the custom client replaces the fallback. Otherwise it is handed to the
        // balancer. Returning this allows chained calls.
        if (npawPlugin == null) {
            fallbackClient = okHttpClient
        } else {
            npawPlugin.balancer.setCustomOkHttpClient(okHttpClient)
        }
        return this
    }

    /**
     * Build a [DataSource.Factory] with NPAW Balancer functionality along with your own
     * Headers to be added to the requests
     *
     * @param headers Your own [Map] of headers
     *
     * @return [DataSource.Factory]
     */
    fun getDataSourceFactory(headers: Map<String, String>?): DataSource.Factory {
        // Null or empty headers fall through to the plain factory without an extra interceptor.
        return headers?.takeIf { it.isNotEmpty() }?.let { customHeaders ->
            httpClient.newBuilder().apply {
                addInterceptor { chain ->
                    val newRequestBuilder = chain.request().newBuilder()
                    // addHeader appends, so a header already present on the request is kept
                    // alongside the custom value.
                    customHeaders.entries.forEach { entry ->
                        newRequestBuilder.addHeader(entry.key, entry.value)
                    }
                    return@addInterceptor chain.proceed(newRequestBuilder.build())
                }
            }.build().run {
                OkHttpDataSource.Factory { newCall(it) }
            }
        } ?: getDataSourceFactory()
    }
}
