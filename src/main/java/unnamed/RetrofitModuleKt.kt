/*
 * Registers four named RetrofitService factories, each with a base URL read from UserSession, and
 * exposes Scope shortcuts that resolve each one by its qualifier type.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val retrofitModule = module {
    defineRetrofitModule()
}

fun retrofitModule(): Module {
    return retrofitModule
}

/**
 * Each property resolves through its named qualifier, so it must match the qualifier used in
 * defineRetrofitModule.
 */
val Scope.retrofitProxy: RetrofitService get() = get(named<ProxyService>())
val Scope.retrofitApi: RetrofitService get() = get(named<ApiService>())
val Scope.retrofitTransaction: RetrofitService get() = get(named<TransactionService>())
val Scope.retrofitRecommendation: RetrofitService get() = get(named<RecommendationService>())

private fun Module.defineRetrofitModule() {
    // factory builds a new service on each resolution, so a changed base URL in UserSession is
    // used the next time; all four pass the same 20000L value.
    factory<RetrofitService>(named<ProxyService>()) {
        get<RetrofitFactory>().createRetrofit(
            get<UserSession>().proxyBaseUrl(),
            20000L
        )
    }

    factory<RetrofitService>(named<ApiService>()) {
        get<RetrofitFactory>().createRetrofit(
            get<UserSession>().apiBaseUrl(),
            20000L
        )
    }

    factory<RetrofitService>(named<TransactionService>()) {
        get<RetrofitFactory>().createRetrofit(
            get<UserSession>().transactionBaseUrl(),
            20000L
        )
    }

    factory<RetrofitService>(named<RecommendationService>()) {
        get<RetrofitFactory>().createRetrofit(
            get<UserSession>().recommendationBaseUrl(),
            20000L
        )
    }
}
