/*
 * Registers Koin singletons for JSON settings, a call adapter, an OkHttp client and Retrofit, each
 * resolved by type through get().
 */
package fr.telrobex.common.network

import fr.telrobex.common.data.adapters.result.EitherCallAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val commonNetworkModule = module {
    single { JsonConfig() }
    single { EitherCallAdapterFactory(get()) }
    // androidContext() fails unless Koin was started with an Android context.
    single { OkHttpClientFactory(androidContext(), false) }
    single { RetrofitFactory(get(), get(), get()) }
}
