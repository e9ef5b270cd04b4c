/*
 * Builds one base HTTP client lazily and creates configured clients from it. The base client is
 * built on the first newClient call. It carries a context interceptor, a logging interceptor and a
 * disk cache. newClient starts from the base client's newBuilder, applies timeouts taken in
 * milliseconds from the config and adds a User-Agent interceptor.
 */
package unnamed

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Response

internal class HttpClientProvider(private val context: Context, private val isDebug: Boolean, private val getUserAgent: () -> String) {
    private val clientHolder: Lazy<HttpClient> = lazy { buildClient(this) }

    private val client: HttpClient
        get() = clientHolder.value

    private fun buildClient(provider: HttpClientProvider): HttpClient {
        val builder: HttpClient.Builder = HttpClient.Builder()

        builder.addInterceptor(ContextInterceptor(provider.context))

        val loggingInterceptor = LoggingInterceptor()
        // Headers are logged only when isDebug is true; otherwise the level is NONE.
        loggingInterceptor.setLevel(
            if (provider.isDebug) LoggingInterceptor.LogLevel2.HEADERS else LoggingInterceptor.LogLevel2.NONE,
        )
        builder.addInterceptor(loggingInterceptor)

        // If cache setup fails, the error is logged and the client is still built, just without a
        // cache. The size is 1024 × 1024 × 10 = 10,485,760 bytes.
        try {
            val cacheFile: File = File(provider.context.cacheDir, "YattaHttpCache")
            builder.cache(Cache(cacheFile, 1024L * 1024L * 10L))
        } catch (e: Exception) {
            Logger2.instance.error(e, "Error configuring OkHttp cache")
        }

        return builder.build()
    }

    private fun userAgentInterceptor(
        headerKey: String,
        headerValue: String,
    ): Interceptor2 = Interceptor2 { chain -> this.addHeader(headerKey, headerValue, chain) }

    private fun addHeader(
        headerKey: String,
        headerValue: String,
        chain: Interceptor2.Chain,
    ): Response {
        val builder = chain.request().newBuilder()
        return chain.proceed(builder.a(headerKey, headerValue).build())
    }

    fun newClient(config: OkHttpConfig): HttpClient {
        val builder = client.newBuilder()

        builder.connectTimeout(
            timeout = config.connectTimeoutMs,
            unit = TimeUnit.MILLISECONDS,
        )
        builder.readTimeout(
            timeout = config.readTimeoutMs,
            unit = TimeUnit.MILLISECONDS,
        )
        builder.writeTimeout(
            timeout = config.readTimeoutMs,
            unit = TimeUnit.MILLISECONDS,
        )

        // getUserAgent is called once per newClient call, so the header value stays fixed for the
        // life of that client.
        builder.addInterceptor(userAgentInterceptor("User-Agent", getUserAgent.invoke()))

        return builder.build()
    }
}
