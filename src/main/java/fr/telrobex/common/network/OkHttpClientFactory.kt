/*
 * Builds OkHttp clients from one shared base client that has Chucker inspection, header logging in
 * debug builds and a 10 MB disk cache whose responses are kept fresh for five minutes. The base
 * client is built on the first createClient call and then reused. Each call derives a new client
 * from it with newBuilder, so all of them share its connection pool and dispatcher but get their
 * own timeouts, retry flag, cache choice and extra headers.
 */
package fr.telrobex.common.network

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class OkHttpClientFactory(
    private val context: Context,
    private val isDebug: Boolean
) {

    companion object {
        /**
         * Order matters: Chucker and logging are added first, so they run before the header
         * interceptors added in createClient and see requests without those headers.
         */
        private fun buildClient(factory: OkHttpClientFactory) = with(OkHttpClient.Builder()) {
            addInterceptor(ChuckerInterceptor(factory.context))

            // Logs
            val logging = HttpLoggingInterceptor().apply {
                // HEADERS logs request and response lines with their headers but no bodies;
                // release builds log nothing.
                level = if (factory.isDebug) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
            }
            addInterceptor(logging)

            // If the cache cannot be set up, the failure is only logged and the client is still
            // built, just without that step.
            try {
                val cacheDir = File(factory.context.cacheDir, "YattaHttpCache")
                // Caps the disk cache at 10,485,760 bytes.
                cache(Cache(cacheDir, 10 * 1024 * 1024L)) // 10 Mo
                addNetworkInterceptor(factory.networkCacheInterceptor())
            } catch (e: Exception) {
                Timber.w(e, "Error configuring OkHttp cache")
            }

            build()
        }

        /**
         * As a network interceptor this runs before the response is cached, so the cache stores
         * max-age=300, max-stale=300 whatever the server sent.
         */
        private fun applyCacheControl(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            // re-write Cache-Control header
            val cacheControl = CacheControl.Builder()
                .maxAge(5, TimeUnit.MINUTES)
                .maxStale(5, TimeUnit.MINUTES)
                .build()
            return response.newBuilder()
                .header("Cache-Control", cacheControl.toString())
                .build()
        }

        /**
         * addHeader appends, so a header of the same name already on the request stays next to the
         * new one.
         */
        private fun addHeader2(name: String, value: String, chain: Interceptor.Chain):Response {
            val request = chain.request().newBuilder()
                .addHeader(name, value)
                .build()
            return chain.proceed(request)
        }
    }

    /**
     * Overwrites the Cache-Control header of every network response so it is cached locally for 5 minutes
     */
    private fun networkCacheInterceptor() = Interceptor { chain -> applyCacheControl(chain) }

    /**
     * Built once per factory on first access and reused by every createClient call.
     */
    private val clientLazy by lazy { buildClient(this) }

    private val client: OkHttpClient get() = clientLazy

    private fun headerInterceptor(name: String, value: String) = Interceptor { chain -> addHeader2(name, value, chain) }

    fun createClient(config: OkHttpConfig): OkHttpClient {
        val builder = client.newBuilder().connectTimeout(config.connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(config.retryOnConnectionFailure)

        // Désactiver le cache si nécessaire
        if (!config.cacheEnabled) {
            // Clearing the cache on the derived builder leaves the shared base client's cache in
            // place for other clients.
            builder.cache(null)
        }

        // User-Agent
        config.userAgent?.let {
            builder.addInterceptor(
                headerInterceptor("User-Agent", it)
            )
        }

        // API version
        config.apiVersionHeader?.let {
            builder.addInterceptor(headerInterceptor("X_API_VERSION", it))
        }

        // Accept-Version
        config.acceptVersionHeader?.let {
            builder.addInterceptor(headerInterceptor("x-accept-version", it))
        }

        // Algolia key / id
        if (!config.algoliaAppId.isNullOrEmpty() && !config.algoliaApiKey.isNullOrEmpty()) {
            builder.addInterceptor(headerInterceptor("x-algolia-application-id", config.algoliaAppId))
            builder.addInterceptor(headerInterceptor("x-algolia-api-key", config.algoliaApiKey))
        }

        return builder.build()
    }

}
