/*
 * Registers the recommendation feature in Koin. A data module provides an authenticated Retrofit,
 * the API service and two repositories, and a domain module provides three use cases built on
 * them. The main module pulls in both. Every definition is a factory, so each injection rebuilds
 * the whole chain: use case, repository, API service, qualified Retrofit and OkHttp client.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.content.Context
import fr.telrobex.common.data.repositories.RecoAuthAuthenticator
import fr.telrobex.common.data.repositories.RecoAuthInterceptor
import fr.telrobex.common.data.repositories.RecommendationApiService
import fr.telrobex.common.data.repositories.RecommendationRefreshApiService
import fr.telrobex.common.data.repositories.RecommendationRepositoryImpl
import fr.telrobex.common.data.repositories.RecommendationTokenRepositoryImpl
import fr.telrobex.common.domain.DeleteRecoTokenUseCase
import fr.telrobex.common.domain.DeleteRecoTokenUseCaseImpl
import fr.telrobex.common.domain.GetRecommendationTokenUseCase
import fr.telrobex.common.domain.GetRecommendationTokenUseCaseImpl
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.player.RecoLiveEventUseCase
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import fr.telrobex.common.network.OkHttpClientFactory
import fr.telrobex.common.network.OkHttpConfig
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Recommendation data module - Koin module for recommendation data layer dependencies
 */
val recommendationDataModule = module {
    defineDataDefinitions()
}

/**
 * Recommendation domain module - Koin module for recommendation domain layer dependencies
 */
val recommendationDomainModule = module {
    defineDomainDefinitions()
}

/**
 * Recommendation main module - Koin module that assembles recommendation dependencies
 */
val recommendationModule = module {
    includeSubModules()
}

/**
 * Defines data layer definitions (Retrofit, API service, repositories)
 * Provides Retrofit instance for Recommendation API
 */
private fun Module.defineDataDefinitions() {
    // The qualifier keeps this authenticated Retrofit apart from any other Retrofit in the graph.
    // Because it is a factory, each lookup builds a new OkHttp client and a new Retrofit.
    factory<Retrofit>(qualifier<RecommendationRetrofitQualifier>()) {
        createRetrofit()
    }

    // Each resolution goes through the qualified Retrofit factory, so every new service instance
    // carries its own freshly built authenticated client.
    factory<RecommendationApiService> {
        createRecommendationApiService()
    }

    factory<RecommendationRepository> {
        createRecommendationRepository()
    }

    factory<RecommendationTokenRepository> {
        createRecommendationTokenRepository()
    }
}

/**
 * Creates Retrofit instance for recommendation API with authentication
 * This Retrofit instance includes a RecoAuthInterceptor and a RecoAuthAuthenticator
 */
private fun Scope.createRetrofit(): Retrofit {
    val retrofitFactory = get<RetrofitFactory>()
    val okHttpClientFactory = get<OkHttpClientFactory>()

    // Create refresh service on a Retrofit without the authenticated client
    val refreshRetrofit = retrofitFactory.create(baseUrl = get<Environment>().wsRecoUrl)
    // The authenticator calls this service to refresh tokens. Its Retrofit does not use the client
    // built below with RecoAuthInterceptor and RecoAuthAuthenticator, so refresh calls are not
    // sent through them.
    val refreshApiService = refreshRetrofit.create(RecommendationRefreshApiService::class.java)

    // Get base OkHttpClient
    val okHttpClient = okHttpClientFactory.createClient(OkHttpConfig())

    // Create final client with authentication
    val authenticatedClient = okHttpClient.newBuilder()
        .addInterceptor(RecoAuthInterceptor(recommendationTokenRepository = get()))
        .authenticator(RecoAuthAuthenticator(recommendationTokenRepository = get(), api = refreshApiService))
        .build()

    // Create final Retrofit with authenticated client
    return retrofitFactory.create(baseUrl = get<Environment>().wsRecoUrl, okHttpClient = authenticatedClient)
}

private fun Scope.createRecommendationApiService(): RecommendationApiService {
    // This lookup runs createRetrofit, which also needs Environment, RetrofitFactory,
    // OkHttpClientFactory and a token repository in the graph.
    val retrofit = get<Retrofit>(qualifier<RecommendationRetrofitQualifier>())
    return retrofit.create(RecommendationApiService::class.java)
}

private fun Scope.createRecommendationRepository(): RecommendationRepository {
    // The repository depends only on the authenticated API service, so every call it makes goes
    // through the token interceptor and authenticator.
    return RecommendationRepositoryImpl(
        api = get<RecommendationApiService>()
    )
}

private fun Scope.createRecommendationTokenRepository(): RecommendationTokenRepository {
    // Resolving this needs a Context definition in the Koin graph, and it is also needed
    // indirectly whenever the recommendation Retrofit is built.
    return RecommendationTokenRepositoryImpl(
        context = get<Context>()
    )
}

/**
 * Defines domain layer definitions (use cases)
 */
private fun Module.defineDomainDefinitions() {
    factory<GetRecommendationTokenUseCase> { createGetRecommendationTokenUseCase() }
    factory<DeleteRecoTokenUseCase> { createDeleteRecoTokenUseCase() }
    factory<RecoLiveEventUseCase> { createRecoLiveEventUseCase() }
}

/**
 * Needs both the API-backed RecommendationRepository and the Context-backed token repository, each
 * built from scratch by its factory.
 */
private fun Scope.createGetRecommendationTokenUseCase(): GetRecommendationTokenUseCase {
    return GetRecommendationTokenUseCaseImpl(
        recommendationRepository = get(),
        recommendationTokenRepository = get()
    )
}

private fun Scope.createDeleteRecoTokenUseCase(): DeleteRecoTokenUseCase {
    return DeleteRecoTokenUseCaseImpl(
        recommendationTokenRepository = get()
    )
}

private fun Scope.createRecoLiveEventUseCase(): RecoLiveEventUseCase {
    // Takes the default dispatcher from DispatcherProvider, so the use case's dispatching follows
    // whatever that provider supplies.
    return RecoLiveEventUseCase(
        recommendationRepository = get(),
        defaultDispatcher = get<DispatcherProvider>().default
    )
}

/**
 * Includes all recommendation sub-modules
 */
private fun Module.includeSubModules() {
    // Loading recommendationModule alone brings in both the data and domain definitions through
    // these includes.
    includes(
        recommendationDataModule,
        recommendationDomainModule
    )
}
