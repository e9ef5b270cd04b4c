/*
 * Defines Retrofit clients for the proxy, API and transaction base URLs, each read from the
 * injected Environment. The definitions share one return type, so each is registered under a
 * TypeQualifier and read back through the matching Scope extension below. All of them are built by
 * buildRetrofit, so they differ only in base URL.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Passed as milliseconds, so 20000 gives 20 seconds for both the connection and socket timeouts.
 */
private const val timeout = 20000
private const val appName = "ftv_apps_android"

val networkModule = module {
    defineRetrofits(this)
}

private fun defineRetrofits(module: Module) {
    // These are factory definitions, not single ones, so each lookup builds a new Retrofit through
    // RetrofitFactory.
    module.factory<Retrofit>(TypeQualifier(ChannelPageCacheQualifier::class)) { createProxyRetrofit(get(), get()) }
    module.factory<Retrofit>(TypeQualifier(CategoryCacheQualifier::class)) { createApiRetrofit(get(), get()) }
    module.factory<Retrofit>(TypeQualifier(DeepPageCacheQualifier::class)) { createTransactionRetrofit(get(), get()) }
    module.factory<Retrofit>(TypeQualifier(DeepPageCacheQualifier::class)) {
        createTransactionRetrofitFallback(get(), get())
    }
}

/**
 * Proxy call
 */
private fun createProxyRetrofit(
    retrofitFactory: RetrofitFactory,
    environment: Environment
): Retrofit {
    return buildRetrofit(retrofitFactory, environment.wsProxyUrl)
}

/**
 * This must use the same qualifier as the proxy definition, or Koin resolves a different client or
 * none at all.
 */
fun Scope.getRetrofitProxy(): Retrofit = get<Retrofit>(TypeQualifier(ChannelPageCacheQualifier::class))

/**
 * WS_API
 */
private fun createApiRetrofit(retrofitFactory: RetrofitFactory, environment: Environment): Retrofit {
    return buildRetrofit(retrofitFactory, environment.wsApiUrl)
}

/**
 * This is a property rather than a function, but each read still builds a new instance because the
 * definition is a factory.
 */
val Scope.retrofitApi: Retrofit get() = get<Retrofit>(TypeQualifier(CategoryCacheQualifier::class))

/**
 * TRANSACTION_API
 */
private fun createTransactionRetrofit(
    retrofitFactory: RetrofitFactory,
    environment: Environment
): Retrofit {
    return buildRetrofit(retrofitFactory, environment.wsTransactionApiUrl)
}

private fun createTransactionRetrofitFallback(
    retrofitFactory: RetrofitFactory,
    environment: Environment
): Retrofit {
    return buildRetrofit(retrofitFactory, environment.wsTransactionApiUrl)
}

fun Scope.getRetrofitTransaction(): Retrofit = get<Retrofit>(TypeQualifier(DeepPageCacheQualifier::class))

/**
 * Build new Retrofit
 */
private fun buildRetrofit(retrofitFactory: RetrofitFactory, baseUrl: String): Retrofit {
    // Every client shares one timeout (connect and socket) and always sends appName as its
    // User-Agent.
    return retrofitFactory.create(
        baseUrl = baseUrl,
        connectionTimeoutMillis = timeout.toLong(),
        socketTimeoutMillis = timeout.toLong(),
        userAgent = appName
    )
}
