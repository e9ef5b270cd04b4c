package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService

@Module
class UserRepositoryModule {

    /**
     * Built from its own Builder with the context, not from the injected Retrofit used by the
     * other modules.
     */
    @Provides
    fun provideRecommendationNodeApiService(context: Context): RecommendationNodeApiService =
            RecommendationNodeApiService.Builder().getService(context)
}
