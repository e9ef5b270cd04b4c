/*
 * Wires the recommendation stack: a RetainedMarker-qualified RetrofitInstance whose HTTP client
 * carries RecoAuthInterceptor and RecoAuthAuthenticator, the RecommendationApiService built from
 * it, the remote and token repositories, then use cases and a sync source built on those
 * repositories. Every entry repeats one shape: a lambda asking for its inputs by class, wrapped in
 * mg0 and tl4, then passed to g and ot6. Renaming or requalifying an entry means updating each
 * lambda that asks for it.
 */
package unnamed

import android.content.Context
import fr.telrobex.common.data.repositories.RecommendationApiService
import fr.telrobex.common.data.repositories.RecommendationRefreshApiService

private val recommendationModule = c88.b {
    // The api service lambda passes uud(RetainedMarker::class) again when asking for
    // RetrofitInstance, so both qualifiers must stay the same.
    val retainedQualifier = uud(RetainedMarker::class)
    val retrofitFactory = tl4(
        mg0(
            nab.e.a(),
            RetrofitInstance::class,
            retainedQualifier,
            {
                val retrofitConfig: RetrofitConfig = b(RetrofitConfig::class, null, null)
                val httpClientProvider: HttpClientProvider = b(HttpClientProvider::class, null, null)

                // refresh API handed to the authenticator
                val baseRetrofit = getRetrofitRecommendation().b(RecommendationRefreshApiService::class.java)

                // The interceptor and authenticator each receive RecommendationTokenRepository;
                // baseRetrofit!! throws NullPointerException if the refresh service came back
                // null.
                val okHttpClient = httpClientProvider.newClient(OkHttpConfig())
                    .A()
                    .a(RecoAuthInterceptor(b(RecommendationTokenRepository::class, null, null)))
                    .c(RecoAuthAuthenticator(b(RecommendationTokenRepository::class, null, null), baseRetrofit!!))
                    .d()

                // The user id is read from UserSession each time this lambda runs, so every run
                // builds a fresh client and config.
                retrofitConfig.copy(b<UserSession>(UserSession::class, null, null).getUserId(), okClient = okHttpClient)
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(retrofitFactory)
    ot6(this, retrofitFactory)

    val apiServiceFactory = tl4(
        mg0(
            nab.e.a(),
            RecommendationApiService::class,
            null,
            {
                b<RetrofitInstance>(RetrofitInstance::class, uud(RetainedMarker::class), null).b(
                    RecommendationApiService::class.java
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(apiServiceFactory)
    ot6(this, apiServiceFactory)

    val repositoryFactory = tl4(
        mg0(
            nab.e.a(),
            RecommendationRepository::class,
            null,
            {
                // RecommendationRepositoryImpl needs only RecommendationApiService, and the token
                // repository below needs only a Context.
                RecommendationRepositoryImpl(
                    api = b(RecommendationApiService::class, null, null)
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(repositoryFactory)
    ot6(this, repositoryFactory)

    val tokenRepositoryFactory = tl4(
        mg0(
            nab.e.a(),
            RecommendationTokenRepository::class,
            null,
            {
                RecommendationTokenRepositoryImpl(
                    context = b(Context::class, null, null)
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(tokenRepositoryFactory)
    ot6(this, tokenRepositoryFactory)
}

/**
 * featureModule builds on types declared in recommendationModule: both use cases ask for
 * RecommendationRepository, while the token use case and the sync source ask for
 * RecommendationTokenRepository.
 */
private val featureModule = c88.b {
    val tokenUseCaseFactory = tl4(
        mg0(
            nab.e.a(),
            GetRecommendationTokenUseCase::class,
            null,
            {
                GetRecommendationTokenUseCaseImpl(
                    b(RecommendationRepository::class, null, null),
                    b(RecommendationTokenRepository::class, null, null)
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(tokenUseCaseFactory)
    ot6(this, tokenUseCaseFactory)

    val syncSourceFactory = tl4(
        mg0(
            nab.e.a(),
            SyncSource::class,
            null,
            {
                SyncSourceImpl(
                    cache = b(RecommendationTokenRepository::class, null, null)
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(syncSourceFactory)
    ot6(this, syncSourceFactory)

    val liveEventUseCaseFactory = tl4(
        mg0(
            nab.e.a(),
            RecoLiveEventUseCase::class,
            null,
            {
                // Only the default dispatcher of DispatcherProvider is handed to the use case.
                RecoLiveEventUseCase(
                    recommendationRepository = b(RecommendationRepository::class, null, null),
                    defaultDispatcher = b<DispatcherProvider>(DispatcherProvider::class, null, null).default
                )
            },
            ur6.Factory,
            emptyList()
        )
    )
    g(liveEventUseCaseFactory)
    ot6(this, liveEventUseCaseFactory)
}

/**
 * rootModule is the only public value here; both modules are private and reached only through it.
 */
val rootModule = c88.b {
    f(
        recommendationModule,
        featureModule
    )
}
