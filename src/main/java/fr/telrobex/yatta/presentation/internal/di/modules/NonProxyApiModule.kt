package fr.telrobex.yatta.presentation.internal.di.modules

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

    /**
     * Every provider here is a singleton, so the component builds one instance of each and shares
     * it.
     */
    @Provides
    @Singleton
    fun provideRetrofitApiService(context: Context): RetrofitApiService {
        // Passes true as a second getService argument, while the other builders here take only the
        // context.
        return RetrofitApiService.Builder().getService(context, true)
    }

    @Provides
    @Singleton
    fun provideTransactiontApiService(context: Context): TransactionApiService {
        return TransactionApiService.Builder().getService(context)
    }

    @Provides
    @Singleton
    fun provideApiAvailability(): ApiAvailability {
        return ApiAvailabilityImpl()
    }

    @Provides
    @Singleton
    fun provideRecommendationNodeApiService(context: Context): RecommendationNodeApiService {
        return RecommendationNodeApiService.Builder().getService(context)
    }
}
