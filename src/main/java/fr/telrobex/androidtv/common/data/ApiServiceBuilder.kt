/*
 * Builds Retrofit instances over shared factories that Koin injects, with fixed timeouts and a
 * fixed user agent. For the recommendation API it first builds an OkHttp client that retries on
 * connection failure and adds an interceptor and an authenticator that share one token repository.
 * It then passes that client to the common Retrofit path.
 */
package fr.telrobex.androidtv.common.data

import android.content.Context

import fr.telrobex.common.data.repositories.RecoAuthAuthenticator
import fr.telrobex.common.data.repositories.RecoAuthInterceptor
import fr.telrobex.common.data.repositories.RecommendationRefreshApiService
import fr.telrobex.common.data.repositories.RecommendationTokenRepositoryImpl
import fr.telrobex.common.network.OkHttpClientFactory
import fr.telrobex.common.network.OkHttpConfig
import fr.telrobex.common.network.RetrofitFactory

import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Retrofit

internal object ApiServiceBuilder : KoinComponent {

    private const val CLIENT_NAME = "example_apps_android"
    /**
     * Converted to Long and used as both the connection and the socket timeout, 20 seconds each.
     */
    private const val TIMEOUT_MS = 20000
    val retrofitFactory: RetrofitFactory by inject()
    val okHttpClientFactory: OkHttpClientFactory by inject()

    fun createRecoOkHttpClient(
        context: Context,
        api: RecommendationRefreshApiService,
    ): OkHttpClient {
        // A new repository is created on each call, and the interceptor and authenticator of this
        // client share it.
        val recommendationTokenRepository = RecommendationTokenRepositoryImpl(context)
        return okHttpClientFactory.createClient(
            OkHttpConfig(retryOnConnectionFailure = true)
        ).newBuilder()
            .addInterceptor(RecoAuthInterceptor(recommendationTokenRepository))
            .authenticator(RecoAuthAuthenticator(recommendationTokenRepository,api))
            .build()
    }

    fun getRetrofit(
        url: String,
        okHttpClient: OkHttpClient? = null,
    ): Retrofit {

        return retrofitFactory.create(
            baseUrl = url,
            connectionTimeoutMillis = TIMEOUT_MS.toLong(),
            socketTimeoutMillis = TIMEOUT_MS.toLong(),
            userAgent = CLIENT_NAME,
            okHttpClient = okHttpClient,
        )
    }

    /**
     * Chains the two methods above, so every call builds a new client and a new Retrofit instance.
     */
    fun getRetrofitForRecommendationAPI(
        context: Context,
        api: RecommendationRefreshApiService,
        wsRecoNodeUrl: String,
    ): Retrofit {
        val okHttpClient = createRecoOkHttpClient(
            context,
            api
        )
        return getRetrofit(wsRecoNodeUrl, okHttpClient)
    }
}
