/*
 * Declares two Koin modules. dataModule wires the region data path, from a shared CacheHandler
 * through RegionRepository to GetRegionUseCase. viewModelModule builds RegionViewModel on top of
 * that use case. Each get call resolves from the same container, so these modules must be loaded
 * with the modules that provide the dispatchers, HTTP clients, transformers and other
 * dependencies.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer

val dataModule = module {
    // This qualifier separates this CacheHandler from any other CacheHandler definition. The
    // repository requests it with the same qualifier, so the two must stay in sync.
    val singleCacheQualifier = named<CacheQualifier>()

    single<CacheHandler>(qualifier = singleCacheQualifier) {
        CacheHandler(
            dispatchers = get<DispatcherProvider>(),
            httpClient = get<HttpClient3>(),
            cacheExpirationHelper = CacheExpirationHelper(httpClient = get<HttpClient3>()),
            localDataSource = LocalDataSource(),
        )
    }

    // Region datasources used via ApiServices and Repositories
    factory<RegionRepository> {
        RegionRepositoryImpl(
            service = getRetrofitProxy().create(RegionApiService::class.java),
            pageTransformer = get<JsonPageTransformer>(),
            sectionTransformer = get<JsonSectionTransformer>(),
            platform = platformName(),
            dispatchers = get<DispatcherProvider>(),
            cacheHandler = get<CacheHandler>(qualifier = singleCacheQualifier),
        )
    }

    // As a factory, each injection builds a new use case around a new repository.
    factory<GetRegionUseCase> {
        GetRegionUseCase(
            repository = get<RegionRepository>(),
            sectionTransformer = get<ProxySectionTransformer>(),
            dispatchers = get<DispatcherProvider>(),
        )
    }
}

val viewModelModule = module {
    viewModel<RegionViewModel>(
    ) {
        RegionViewModel(
            savedStateHandle = get<SavedStateHandle>(),
            httpClient = get<HttpClient2>(),
            deeplinkStore = get<DeeplinkStore>(),
            regionUseCase = get<GetRegionUseCase>(),
            mapper = get<HomeCarouselMapper>(),
            topBarViewModel = get<TopBarViewModel>(),
            sendEventUseCase = get<SendEventUseCase>(),
        )
    }
}
