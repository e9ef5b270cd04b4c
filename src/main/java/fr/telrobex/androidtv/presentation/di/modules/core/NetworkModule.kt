package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.common.data.ApiServiceBuilder
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/** Qualifier of the proxy web service's Retrofit. */
class RetrofitProxy

/** Qualifier of the transaction API's Retrofit. */
class RetrofitTransaction

/**
 * Two Retrofit instances, told apart by their type qualifiers: one for the proxy web service
 * and one for the transaction API.
 */
val networkModule = module {
    // Factory, not single: each lookup builds a new Retrofit from the environment current at that
    // moment, so an environment switch reaches later lookups.
    factory(qualifier<RetrofitProxy>()) { createProxyRetrofit(get(), it) }
    factory(qualifier<RetrofitTransaction>()) { createTransactionRetrofit(get(), it) }
}

private fun createProxyRetrofit(
    getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    params: ParametersHolder,
): Retrofit =
    ApiServiceBuilder.getRetrofit(getCurrentEnvironmentUseCase().wsProxyUrl)

private fun createTransactionRetrofit(
    getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    params: ParametersHolder,
): Retrofit =
    ApiServiceBuilder.getRetrofit(getCurrentEnvironmentUseCase().wsTransactionApiUrl)

/**
 * Both definitions share the Retrofit type, so lookups must pass the qualifier to pick one.
 */
fun Scope.getRetrofitProxy(): Retrofit =
    get(qualifier<RetrofitProxy>())

fun Scope.getRetrofitTransaction(): Retrofit =
    get(qualifier<RetrofitTransaction>())
