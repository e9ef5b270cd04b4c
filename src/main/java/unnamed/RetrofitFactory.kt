/*
 * Builds a configured client for an endpoint. createRetrofit makes an av8 client carrying the
 * shared logging interceptor and a request interceptor chosen by isTrackingRequest. It then wraps
 * that client with the endpoint, a NetworkResponseCallAdapterFactory and a kc5 value.
 */
package unnamed

import android.content.Context

object RetrofitFactory {
    /**
     * Built on first use, then shared by every client this object creates.
     */
    private val loggingInterceptor by lazy {
        createLoggingInterceptor()
    }

    private fun createLoggingInterceptor(): mm5 {
        return mm5().apply {
            c(mm5.b.BODY)
        }
    }
    private fun createClient(
        context: Context,
        httpLoggingInterceptor: mm5,
        isTrackingRequest: Boolean
    ): av8 {
        return av8.a()
            .b(
                // Tracking requests get their own interceptor
                if (isTrackingRequest) {
                    TrackingRequestInterceptor(context)
                } else {
                    DefaultRequestInterceptor(context)
                }
            )
            .a(httpLoggingInterceptor)
            .d()
    }

    fun createRetrofit(
        context: Context,
        endPoint: String,
        isTrackingRequest: Boolean
    ): dza {
        val httpClient = createClient(
            context,
            loggingInterceptor,
            isTrackingRequest
        )

        return dza.b()
            .c(endPoint)
            .g(httpClient)
            .a(NetworkResponseCallAdapterFactory())
            .b(kc5.g(oc5.a.a()))
            .e()
    }
}
