package unnamed

/**
 * Koin qualifier of the Retrofit built on the transaction API URL.
 */
object RetrofitTransaction
