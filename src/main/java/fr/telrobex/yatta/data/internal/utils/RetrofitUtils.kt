/*
 * Builds Retrofit instances on a configured OkHttp client, with an RxJava2 call adapter and a Gson
 * converter. buildRetrofit passes its options to getTimeoutClient. That function sets the timeouts
 * and a logging interceptor. Depending on the flags, it also adds a disk cache with a
 * Cache-Control rewriter and interceptors that add headers. Each helper returns a fresh
 * interceptor or Gson instance, so built clients share only the cache directory on disk.
 */
package fr.telrobex.yatta.data.internal.utils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {

    /**
     * Set to NONE, so the logging interceptor added to every client currently writes nothing.
     */
    private val LOG_LEVEL = HttpLoggingInterceptor.Level.NONE

    fun buildRetrofit(
            context: Context,
            baseUrl: String,
            connectionTimeout: Int,
            socketTimeout: Int,
            cacheEnabled: Boolean,
            isApiVersioningEnabled: Boolean = false,
            isAlgolia: Boolean = false,
            userAgent: String? = null
    ): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(
                            getTimeoutClient(
                                    context,
                                    connectionTimeout.toLong(),
                                    socketTimeout.toLong(),
                                    cacheEnabled,
                                    isApiVersioningEnabled,
                                    isAlgolia,
                                    userAgent
                            )
                    )
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build()

    private fun getTimeoutClient(
            context: Context,
            connectTimeout: Long,
            readWriteTimeout: Long,
            cacheEnabled: Boolean,
            isApiVersioningEnabled: Boolean,
            isAlgolia: Boolean,
            userAgent: String?
    ): OkHttpClient {
        // Both ints are read as milliseconds, so a connectionTimeout of 15000 gives a 15-second
        // connect timeout; socketTimeout serves as both the read and the write timeout.
        val timeoutClient = OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(getLoggingInterceptor())
        if (cacheEnabled) {
            val cacheDirectory = File(context.cacheDir.absolutePath, "YattaHttpCache")
            // 10 MiB cache
            val cacheSize = (10 * 1024 * 1024).toLong()
            val cache = Cache(cacheDirectory, cacheSize)
            // Network interceptors see only responses fetched from the network, so the
            // Cache-Control rewrite happens before a response is stored and never runs on cache
            // hits.
            timeoutClient.cache(cache).addNetworkInterceptor(getCacheControlInterceptor())
        }
        if (isApiVersioningEnabled) {
            timeoutClient.addNetworkInterceptor(getHeaderInterceptor("x-accept-version", "1.0.0"))
        }
        if (isAlgolia) {
            timeoutClient.addNetworkInterceptor(getHeaderInterceptor("x-algolia-application-id", "YOUR_ALGOLIA_APPLICATION_ID"))
            timeoutClient.addNetworkInterceptor(getHeaderInterceptor("x-algolia-api-key", "YOUR_ALGOLIA_API_KEY"))
        }
        if (userAgent != null)
            // Unlike the other headers, this is an application interceptor, so it runs once per
            // call before the cache lookup, even when the response is then served from the cache.
            timeoutClient.addInterceptor(getHeaderInterceptor("User-Agent", userAgent))
        return timeoutClient.build()
    }

    private fun getGson(): Gson {
        // Dates are parsed and written with a numeric zone offset such as +0100, from the
        // pattern's Z field.
        return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
    }

    private fun getHeaderInterceptor(headerParamName: String, headerParamValue: String): Interceptor {
        // addHeader appends rather than replaces, so an existing header with the same name is kept
        // alongside the new one.
        return Interceptor { chain ->
            chain.proceed(
                    chain.request().newBuilder()
                            .addHeader(headerParamName, headerParamValue)
                            .build()
            )
        }
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = LOG_LEVEL
        return httpLoggingInterceptor
    }

    private fun getCacheControlInterceptor(): Interceptor {
        return Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // Five minutes, so the appended header reads max-age=300, max-stale=300, both in
            // seconds.
            val maxStale = 5
            val cacheControl = CacheControl.Builder()
                    .maxStale(maxStale, TimeUnit.MINUTES)
                    .maxAge(maxStale, TimeUnit.MINUTES)
                    .build()
            response.newBuilder()
                    .addHeader("Cache-Control", cacheControl.toString())
                    .build()
        }
    }
}
