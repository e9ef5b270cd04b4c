/*
 * Provides the recommendation node API service from a Retrofit built by RetrofitUtils rather than
 * an injected one. It uses the base URL held in ProdEnvironment.wsRecoUrl and the context passed
 * in.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.internal.utils.RetrofitUtils
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import android.content.Context

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService

@Module
class UserRepositoryModule {

    @Provides
    fun provideRecommendationNodeApiService(context: Context): RecommendationNodeApiService =
            RetrofitUtils.buildRetrofit(context, ProdEnvironment.wsRecoUrl, 20000, 20000, false).create(RecommendationNodeApiService::class.java)
}
