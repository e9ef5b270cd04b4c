/*
 * Wires the recommendation feature into Koin. Both Retrofit bindings read the current
 * environment's recommendation node URL. The refresh API service is built from the plain Retrofit.
 * The recommendation API service is built from the custom Retrofit and passed to the repository,
 * which the live-event use case then receives. Every binding is a factory, so each lookup builds
 * new objects and reads the environment again.
 */
package fr.telrobex.androidtv.presentation.di.modules.features.recommendation

import fr.telrobex.androidtv.common.data.ApiServiceBuilder
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.common.data.repositories.RecommendationApiService
import fr.telrobex.common.data.repositories.RecommendationRefreshApiService
import fr.telrobex.common.data.repositories.RecommendationRepositoryImpl
import fr.telrobex.common.data.repositories.RecommendationTokenRepositoryImpl
import fr.telrobex.common.domain.GetRecommendationTokenUseCase
import fr.telrobex.common.domain.GetRecommendationTokenUseCaseImpl
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.player.RecoLiveEventUseCase
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Two Retrofit instances for the recommendation node: a plain one used for token refresh,
 * and a custom one (built with the refresh service) used by the recommendation repository.
 */
val recommendationModule = module {
    // A qualifier is required because both definitions bind the same Retrofit type. named<T>()
    // keys each one by its annotation class.
    factory<Retrofit>(named<RetrofitRecommendationDefaultProxy>()) { ApiServiceBuilder.getRetrofit(get<GetCurrentEnvironmentUseCase<Environment>>().invoke().wsRecoNodeUrl) }
    factory<Retrofit>(named<RetrofitRecommendationCustomProxy>()) {
        ApiServiceBuilder.getRetrofitForRecommendationAPI(
            get(),
            get(),
            get<GetCurrentEnvironmentUseCase<Environment>>()()
                .wsRecoNodeUrl
        )
    }

    // The refresh service uses the default Retrofit, so building the custom Retrofit, which needs
    // this service, never loops back into its own definition.
    factory<RecommendationRefreshApiService> {
        get<Retrofit>(named<RetrofitRecommendationDefaultProxy>()).create(
            RecommendationRefreshApiService::class.java
        )
    }
    factory<RecommendationTokenRepository> { RecommendationTokenRepositoryImpl(get()) }
    factory<RecommendationRepository> {
        RecommendationRepositoryImpl(
            get<Retrofit>(
                named<RetrofitRecommendationCustomProxy>()
            ).create(RecommendationApiService::class.java)
        )
    }
    factory<GetRecommendationTokenUseCase> { GetRecommendationTokenUseCaseImpl(get(), get()) }
    // Takes the repository bound above and the default dispatcher from the shared
    // DispatcherProvider.
    factory<RecoLiveEventUseCase> {
        RecoLiveEventUseCase(
            recommendationRepository = get(),
            defaultDispatcher = get<DispatcherProvider>().default
        )
    }
}
