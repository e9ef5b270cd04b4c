/*
 * Dagger module that supplies network clients aimed at the production endpoints in
 * ProdEnvironment. It provides three Retrofit service interfaces, each built on its own Retrofit
 * instance by RetrofitUtils.buildRetrofit, plus an API availability object. Every provider is
 * marked Singleton, so within the component each one is built once on first request and then
 * shared.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.internal.utils.RetrofitUtils
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import android.content.Context

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.data.device.ApiAvailability
import fr.telrobex.yatta.data.device.ApiAvailabilityImpl
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.internal.api.TransactionApiService

import javax.inject.Singleton

@Module
class NonProxyApiModule {

    @Provides
    @Singleton
    fun provideRetrofitApiService(context: Context): RetrofitApiService {
        // All three builders get the same 20000 values. Only this one passes true as the last
        // flag; the transaction and recommendation clients pass false.
        return RetrofitUtils.buildRetrofit(context, ProdEnvironment.wsApiUrl, 20000, 20000, true).create(RetrofitApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideTransactiontApiService(context: Context): TransactionApiService {
        return RetrofitUtils.buildRetrofit(context, ProdEnvironment.wsTransactionApiUrl, 20000, 20000, false).create(TransactionApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideApiAvailability(): ApiAvailability {
        return ApiAvailabilityImpl()
    }

    @Provides
    @Singleton
    fun provideRecommendationNodeApiService(context: Context): RecommendationNodeApiService {
        return RetrofitUtils.buildRetrofit(context, ProdEnvironment.wsRecoUrl, 20000, 20000, false).create(RecommendationNodeApiService::class.java)
    }
}
