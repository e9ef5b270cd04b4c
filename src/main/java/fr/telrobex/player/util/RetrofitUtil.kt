/*
 * Builds Retrofit instances backed by an OkHttp client with millisecond timeouts, an optional 5
 * MiB disk cache, optional body logging and a User-Agent header on every request. buildRestAdapter
 * wires together the client, a Gson converter with an optional date format, and a base URL. The
 * other methods only build pieces for it.
 */
package fr.telrobex.player.util

import android.content.Context
import com.google.gson.GsonBuilder
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.util.logger.Log
import okhttp3.Cache
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

internal object RetrofitUtil {

    private val LOG_TAG = RetrofitUtil::class.java.simpleName

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // The interceptor is added whenever logging is requested, but it logs nothing unless
        // FtvPlayerConfiguration.logEnabled is set.
        logging.setLevel(if (FtvPlayerConfiguration.logEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        return logging
    }

    private fun getTimeoutedClient(context: Context,
                                   connectionTimeout: Int,
                                   socketTimeout: Int,
                                   cacheEnabled: Boolean,
                                   httpLoggingInterceptor: HttpLoggingInterceptor?,
                                   userAgentInterceptor: Interceptor?): OkHttpClient {
        val cache = if (cacheEnabled) {
            // Cache setup failures are logged, and the client is then built without a cache
            // instead of failing.
            try {
                val cacheDirectory = File(context.cacheDir.absolutePath, "PlayerHttpCache")
                val cacheSize = (5 * 1024 * 1024).toLong() // 5 MiB
                Cache(cacheDirectory, cacheSize)
            } catch (e: Exception) {
                Log.w(LOG_TAG, "Error when configuring cache for okhttp : ", e)
                null
            }
        } else {
            null
        }
        val builder = OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(socketTimeout.toLong(), TimeUnit.MILLISECONDS)
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the User-Agent header is set.
        httpLoggingInterceptor?.let {
            builder.addInterceptor(it)
        }
        userAgentInterceptor?.let {
            builder.addInterceptor(it)
        }
        return builder.build()
    }

    private fun getUserAgentInterceptor(context: Context): Interceptor {
        // header replaces any existing User-Agent, and the value is fetched again for every
        // request.
        return Interceptor { chain ->
            val request = chain.request().newBuilder()
                    .header("User-Agent", UserAgentUtils.getUserAgent(context))
                    .build()
            chain.proceed(request)
        }
    }

    fun buildRestAdapter(context: Context,
                         endPoint: String,
                         connectionTimeout: Int,
                         socketTimeout: Int,
                         cacheEnabled: Boolean = true,
                         dateFormat: String? = null,
                         logActive: Boolean = true): Retrofit {
        val client = getTimeoutedClient(context, connectionTimeout, socketTimeout, cacheEnabled, if (logActive) getLoggingInterceptor() else null, getUserAgentInterceptor(context))
        // A null or empty dateFormat keeps Gson's default date handling.
        val converter = if (dateFormat.isNullOrEmpty()) {
            GsonConverterFactory.create()
        } else {
            val gson = GsonBuilder()
                    .setDateFormat(dateFormat)
                    .create()
            GsonConverterFactory.create(gson)
        }
        // A non-null FtvPlayerConfiguration.serviceBaseUrl overrides endPoint for every adapter.
        // Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
                .baseUrl(FtvPlayerConfiguration.serviceBaseUrl ?: endPoint)
                .client(client)
                .addConverterFactory(converter)
                .build()
    }
}
