/*
 * Wires the live hub screen into Koin dependency injection in three layers. A data module builds
 * the live repository over a cached Retrofit API, a domain module builds use cases that read that
 * repository, and a presentation module supplies mappers and the view model. The presentation
 * module includes the other two, so loading it alone resolves the view model's whole graph. Only
 * the qualified cache handler is a single instance, and every other binding except the view model
 * is a factory, so each injection builds a new object.
 */
package fr.telrobex.androidtv.live.presentation

import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.live.domain.FetchHubLivesPlaylistsUseCase
import fr.telrobex.androidtv.live.domain.GetRefreshDelayLivesDelayUseCase
import fr.telrobex.androidtv.live.domain.ObserveHubLivesPlaylistsUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.common.data.repositories.LiveRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import unnamed.CacheHandlerQualifier
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val liveDataModule = module { defineLiveDataBindings() }
val liveDomainModule = module { defineDomainBindings() }
val hubLivesPresentationModule = module { definePresentationBindings() }

private fun Module.definePresentationBindings() {
    // Including the data and domain modules here lets hubLivesPresentationModule resolve the
    // repository and use cases on its own, while liveDataModule and liveDomainModule can still be
    // loaded separately.
    includes(liveDataModule, liveDomainModule)
    factory {
        HubLivesHeaderBackgroundMapper()
    }

    factory {
        // Both dependencies are resolved by type from the wider Koin graph, so some loaded module
        // must bind them or creation fails when the mapper is first requested.
        HubLivesCarouselMapper(
            cardRegularUiStateMapper = get(),
            carouselsPlaceholderMapper = get()
        )
    }


    viewModel {
        // Arguments are passed positionally, so this order must match the constructor's parameter
        // order exactly.
        HubLivesViewModel(
            get<UserLocalRepository>(),
            get<LoginRepository>(),
            get<TrackingRepository>(),
            get<Navigator>(),
            get<ResourcesProvider>(),
            get<NavigatorItemsWrapper>(),
            get<ObserveHubLivesPlaylistsUseCase>(),
            get<GetRefreshDelayLivesDelayUseCase>(),
            get<HubLivesHeaderBackgroundMapper>(),
            get<HubLivesCarouselMapper>()
        )
    }
}

private fun Module.defineLiveDataBindings() {
    // The qualifier makes this one cache, with its StaticPageLocalDataSource, shared by every
    // LiveRepositoryImpl the factory below creates. A plain get<CacheHandler>() without the
    // qualifier would not resolve to it.
    single(qualifier = qualifier<CacheHandlerQualifier>()) {
        CacheHandler(
            dispatcherProvider = get<DispatcherProvider>(),
            timeProvider = get<TimeProvider>(),
            cacheExpirationHelper = CacheExpirationHelper(get<TimeProvider>()),
            localDataSource = StaticPageLocalDataSource()
        )
    }

    factory<LiveRepository> {
        LiveRepositoryImpl(
            api = getRetrofitProxy().create(LiveApiService::class.java),
            transformer = get(),
            pageTransformer = get(),
            platform = getPlatform(),
            dispatcherProvider = get(),
            cacheHandler = get(qualifier<CacheHandlerQualifier>())
        )
    }
}

private fun Module.defineDomainBindings() {
    factory {
        ObserveHubLivesPlaylistsUseCase(
            repository = get<LiveRepository>(),
            loadSectionLinkUseCase = get<LoadSectionLinkUseCase>(),
            playlistProgressMapper = get<PlaylistProgressMapper>(),
            filterVideosItemUseCase = get<FilterVideosItemUseCase>()
        )
    }
    factory {
        FetchHubLivesPlaylistsUseCase(
            repository = get<LiveRepository>(),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }
    factory {
        GetRefreshDelayLivesDelayUseCase(
            transformer = get()
        )
    }
}
