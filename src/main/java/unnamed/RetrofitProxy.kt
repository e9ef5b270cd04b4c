package unnamed

/**
 * Koin qualifier of the Retrofit built on the proxy web-service URL.
 */
object RetrofitProxy
