/*
 * Creates Retrofit instances for a base URL that decode bodies with the shared JSON converter and
 * adapt calls through the Either call adapter factory. The HTTP client is either the one passed in
 * or a new one from OkHttpClientFactory, built from this call's timeout, header and cache
 * arguments.
 */
package fr.telrobex.common.network

import fr.telrobex.common.data.adapters.result.EitherCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitFactory(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val jsonConfig: JsonConfig,
    private val eitherCallAdapterFactory: EitherCallAdapterFactory
) {

    private fun newRetrofitBuilder(baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(jsonConfig.converterFactory)
        .addCallAdapterFactory(eitherCallAdapterFactory)

    fun create(
        baseUrl: String,
        connectionTimeoutMillis: Long = 10_000L,
        socketTimeoutMillis: Long = 10_000L,
        algoliaAppId: String? = null,
        algoliaApiKey: String? = null,
        userAgent: String? = null,
        cacheEnabled: Boolean = true,
        apiVersion: String? = null,
        acceptVersionHeader: String? = null,
        okHttpClient: OkHttpClient? = null
    ): Retrofit {
        // socketTimeoutMillis becomes the config's read timeout.
        val config =
            OkHttpConfig(
                connectTimeoutMs = connectionTimeoutMillis,
                readTimeoutMs = socketTimeoutMillis,
                cacheEnabled = cacheEnabled,
                userAgent = userAgent,
                apiVersionHeader = apiVersion,
                algoliaAppId = algoliaAppId,
                algoliaApiKey = algoliaApiKey,
                acceptVersionHeader = acceptVersionHeader
            )

        // A supplied okHttpClient is used as is, so the timeout, header and cache arguments are
        // then ignored.
        val client = okHttpClient ?: okHttpClientFactory.createClient(config)

        return newRetrofitBuilder(baseUrl)
            .client(client)
            .build()
    }
}
