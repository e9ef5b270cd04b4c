/*
 * Sets up Koin dependency injection for the home tab in three modules. homeDataModule holds the
 * caching and data layer: two qualified CacheHandler singletons, a home repository backed by a
 * Retrofit proxy, and an event banner repository read from remote config. homeModule includes that
 * data module and registers the home use cases. homeTabPresentationModule registers HomeViewModel
 * and the UI-state mappers that HomeCarouselMapper is built from. Each untyped get() is resolved
 * from the type of the parameter it fills, so any dependency not declared here must come from
 * another loaded module, or Koin fails when it resolves the object.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.repositories.HomeEventBannerRepository
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.data.repositories.home.NewHomeRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.home.HomeEventBannerRepositoryImpl
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.home.GetHomeUseCase
import fr.telrobex.yatta.domain.home.GetUserPersonalContentUseCase
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.onboarding.usecase.DisplayOnboardingNotificationUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.common.mapper.TerritoryButtonUiStateMapper
import fr.telrobex.yatta.presentation.common.mapper.TopTenCardUiStateMapper
import fr.telrobex.yatta.presentation.internal.di.modules.koin.ListOfDiffusionCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.HomeViewModel
import fr.telrobex.yatta.presentation.presenter.interests.InterestsManager
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.MeaCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.MeaHeroCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.SubCategoryUiStateMapper
import fr.telrobex.yatta.presentation.presenter.servicepage.AddEventBannerSectionUseCase
import fr.telrobex.yatta.presentation.view.transformers.ProgressBarTransformer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.HomeCacheQualifier

val homeDataModule: Module = module {
    // Two cache handler singletons, told apart by their type qualifiers
    single(named<HomeCacheQualifier>()) {
        // Built once per qualifier and kept for the lifetime of the Koin container. Each handler
        // gets its own StaticPageLocalDataSource and CacheExpirationHelper instance, and the
        // helper is given whatever get() resolves for its single argument.
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = StaticPageLocalDataSource()
        )
    }
    // Built the same way as the handler above, but it is only handed to requests that name
    // ListOfDiffusionCacheQualifier.
    single(named<ListOfDiffusionCacheQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = StaticPageLocalDataSource()
        )
    }
    // This is a factory, so each injection makes a new repository and a new API proxy. The cache
    // handler it receives is the shared singleton, so cached pages survive from one repository
    // instance to the next.
    factory<HomeRepository> {
        // Retrofit's create returns a generated implementation of the HomeApiService interface
        // that turns method calls into HTTP requests.
        val homeService = getRetrofitProxy().create(HomeApiService::class.java)
        NewHomeRepositoryImpl(
            api = homeService,
            pageTransformer = get<JsonPageTransformer>(),
            platform = getPlatform(),
            cacheHandler = get(named<HomeCacheQualifier>())
        )
    }
    factory { HomeEventBannerRepositoryImpl(remoteConfig = get<RemoteConfig>()) } bind HomeEventBannerRepository::class
}

val homeModule: Module = module {
    // Including the data module means that loading homeModule on its own also brings in the
    // HomeRepository factory and the cache singletons.
    includes(homeDataModule)

    factory { MEAUseCase() }
    factory {
        // Because every definition in this chain is a factory, each GetHomeUseCase gets its own
        // MEAUseCase, AddEventBannerSectionUseCase and repository. Only the cache handler behind
        // the repository is shared.
        GetHomeUseCase(
            repository = get(),
            remoteConfig = get(),
            meaUseCase = get<MEAUseCase>(),
            sectionTransformer = get<ProxySectionTransformer>(),
            cmpWrapper = get<CmpWrapper>(),
            interestsManager = get<InterestsManager>(),
            addEventBannerSectionUseCase = get<AddEventBannerSectionUseCase>(),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }
    factory {
        AddEventBannerSectionUseCase(
            homeEventBannerRepository = get<HomeEventBannerRepository>()
        )
    }
    factory {
        // None of these repositories or the token provider is declared in these modules, so they
        // must be registered elsewhere before this use case can be resolved.
        GetUserPersonalContentUseCase(
            playlistRepository = get<PlaylistRepository>(),
            playbackLocalVideoRepository = get<PlaybackLocalVideoRepository>(),
            videoOfflineRepository = get<VideoOfflineRepository>(),
            userRepository = get<UserInfoRepository>(),
            proxySectionTransformer = get<ProxySectionTransformer>(),
            tokenProvider = get<AuthTokenProvider>(),
            cmpWrapper = get<CmpWrapper>(),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }
    factory { DisplayOnboardingNotificationUseCase(userDataSource = get<UserDataSource>()) }
}

/**
 * With createdAtStart set to false, Koin creates nothing from this module when it starts. Objects
 * are built only on request.
 */
val homeTabPresentationModule: Module = module(createdAtStart = false) {
    // Koin keeps this ViewModel in the caller's ViewModelStore, so it survives configuration
    // changes. The first three arguments are positional, so their types come from the first three
    // constructor parameters; reordering that constructor changes what they resolve to.
    viewModel { HomeViewModel(get(), get(), get(), getUserUseCase = get(), userInfoFlowUseCase = get(), saveDeepPageContentUseCase = get(), dispatcherProvider = get(), homeMapper = get(), navigator = get(), cmpWrapper = get(), interstitialScreenTracker = get(), isFeatureEnabledUseCase = get(), displayOnboardingNotificationUseCase = get(), resourcesProvider = get(), downloadActionDelegate = get(), downloadStateMapper = get(), sendEventUseCase = get(), deeplinkStore = get()) }
    // Every mapper it needs is a factory, so each HomeCarouselMapper gets its own fresh set of
    // mappers.
    factory { HomeCarouselMapper(meaHeroCardUiStateMapper = get(), meaCardUiStateMapper = get(), cardPosterUiStateMapper = get(), topTenCardMapper = get(), territoryButtonMapper = get(), cardRegularMapper = get(), cardHorizontalUiStateMapper = get(), subCategoryUiStateMapper = get(), getMySpaceUseCase = get(), resourcesProvider = get()) }
    factory { MeaHeroCardUiStateMapper(cardTypeMapper = get()) }
    // The csaIconMapper resolves to the CsaIconMapper factory below. MeaCardUiStateMapper,
    // CardUiStateMapper and CardHorizontalUiStateMapper each get a separate instance.
    factory { MeaCardUiStateMapper(categoryTypeMapper = get(), labelEditoMapper = get(), csaIconMapper = get(), resourcesProvider = get()) }
    factory { CsaIconMapper() }
    factory { TopTenCardUiStateMapper(cardPosterUiStateMapper = get()) }
    factory { TerritoryButtonUiStateMapper(regionTypeMapper = get()) }
    factory { CardUiStateMapper(progressBarTransformer = get(), csaIconMapper = get(), categoryTypeMapper = get(), resourcesProvider = get()) }
    factory { CardHorizontalUiStateMapper(labelEditoMapper = get(), csaIconMapper = get(), resourcesProvider = get(), progressBarTransformer = get()) }
    // Both CardUiStateMapper and CardHorizontalUiStateMapper request this transformer, and each
    // gets a new one.
    factory { ProgressBarTransformer() }
    factory { SubCategoryUiStateMapper(subCategoryMapper = get(), partnerSectionMapper = get()) }
}
