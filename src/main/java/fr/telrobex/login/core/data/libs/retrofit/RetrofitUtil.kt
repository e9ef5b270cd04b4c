/*
 * Builds Retrofit instances for a given base URL, each with its own OkHttp client. Tracking
 * requests get the User-Agent interceptor, and all other requests get the HMAC-signing
 * PakeginInterceptor. A single logging interceptor is created lazily and shared by every client,
 * and bodies are converted with the shared Gson instance.
 */
package fr.telrobex.login.core.data.libs.retrofit

import android.content.Context
import fr.telrobex.login.core.data.libs.gson.GsonUtils
import fr.telrobex.login.core.data.libs.okhttp.PakeginInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {

    /**
     * Created on first access and then reused by every client built afterwards.
     */
    private val loggingInterceptorLazy: Lazy<HttpLoggingInterceptor> = lazy {
        createLoggingInterceptor()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return loggingInterceptorLazy.value
    }

    private fun createClient(
        context: Context,
        loggingInterceptor: HttpLoggingInterceptor,
        isTrackingRequest: Boolean
    ): OkHttpClient {
        val interceptor: Interceptor = if (isTrackingRequest) {
            UserAgentInterceptor(context)
        } else {
            PakeginInterceptor(context)
        }

        // The chosen interceptor is added as a network interceptor, so it runs after the logging
        // application interceptor. Its headers are therefore absent from the logged request line.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(interceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request line only: headers and bodies carry tokens and credentials
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return loggingInterceptor
    }

    fun buildRestAdapter(context: Context, endPoint: String, isTrackingRequest: Boolean): Retrofit {

        val client = createClient(context, getLoggingInterceptor(), isTrackingRequest)
        return Retrofit.Builder()
            .baseUrl(endPoint)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
            .build()
    }
}
