/*
 * Koin module that wires the recommendation data layer: a Retrofit service on the environment's
 * reco URL, the node repository with its auth token, an event helper, a mapper, one shared cache
 * handler and the recommendations repository built on a proxy Retrofit. All are factories, so each
 * injection builds a new object, except the cache handler, which is a single under a private
 * qualifier.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.recommendations.RecommendationsLocalDataSource
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.recommendation.RecommendationsApiService
import fr.telrobex.yatta.data.recommendation.RecommendationsRepositoryImpl
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRepositoryImpl
import fr.telrobex.yatta.domain.recommendation.RecommendationRepository
import fr.telrobex.yatta.domain.recommendation.RecommendationsRepository
import fr.telrobex.yatta.domain.recommendation.mapper.RecommendationMapper
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.presenter.player.RecommendationEventHelper
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Serves only as a type key for the named cache binding below.
 */
private class CacheQualifier

val proxyRecommendationDataModule = module {
    factory {
        // Each resolution builds a fresh Retrofit client for wsRecoUrl and then the service from
        // it.
        get<RetrofitFactory>().create(baseUrl = get<Environment>().wsRecoUrl)
            .create(RecommendationNodeApiService::class.java)
    }
    factory<RecommendationRepository> {
        RecommendationRepositoryImpl(
            get<Environment>().wsRecoNodeAuthToken,
            get<RecommendationNodeApiService>()
        )
    }
    factory {
        RecommendationEventHelper()
    }

    factory { RecommendationMapper() }
    // As a single, every repository instance shares one handler and its in-memory data source, so
    // cached results outlive each factory-made repository.
    single(named<CacheQualifier>()) {
       CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            RecommendationsLocalDataSource()
        )
    }
    // The cache is fetched by the same qualifier; an unqualified get() would not match the named
    // single.
    factory<RecommendationsRepository> {
        RecommendationsRepositoryImpl(
            getRetrofitProxy().create(RecommendationsApiService::class.java),
            get(),
            getPlatform(),
            get(named<CacheQualifier>()),
            get()
        )
    }
}
