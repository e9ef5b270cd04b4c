/*
 * Koin definitions for the region feature, nested through includes so that loading
 * regionPresentationModule also registers the data and domain modules. The use case and repository
 * are factories, so each injection gets a new instance. The dynamic-page CacheHandler is a single
 * under RegionCacheQualifier, so every repository instance shares one cache. Because the use case
 * keeps its region in mutable fields, the factory scope gives each consumer its own path and
 * location.
 */
package fr.telrobex.androidtv.region.injection

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.common.presentation.base.mapper.CardPosterUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.region.domain.ObserveRegionPageUseCase
import fr.telrobex.androidtv.region.presentation.RegionCarouselsMapper
import fr.telrobex.androidtv.region.presentation.RegionViewModel
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.repositories.region.RegionPageLocalDataSource
import fr.telrobex.common.data.repositories.region.RegionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import unnamed.RegionCacheQualifier

private val regionDomainModule = module {

    // Must stay a factory: a shared instance would let one screen's refresh overwrite another's
    // path and location.
    factory<ObserveRegionPageUseCase> {
        ObserveRegionPageUseCase(
            resumableVideoDataStore = get<ResumableVideoDataStore>(),
            repository = get<RegionRepository>(),
            loadSectionLinkUseCase = get<LoadSectionLinkUseCase>(),
            filterVideosItemUseCase = get<FilterVideosItemUseCase>(),
            playlistProgressMapper = get<PlaylistProgressMapper>()
        )
    }
}

private val regionDataModule = module {

    includes(regionDomainModule)

    // Built once and qualified, so it does not clash with CacheHandler definitions for other page
    // types; TimeProvider is fetched twice, once for the handler and once for its expiration
    // helper, and the local data source is created directly rather than resolved.
    single<CacheHandler<Page.DynamicPage>>(qualifier<RegionCacheQualifier>()) {
        CacheHandler(
            get<DispatcherProvider>(),
            get<TimeProvider>(),
            CacheExpirationHelper(get<TimeProvider>()),
            RegionPageLocalDataSource()
        )
    }

    // The Retrofit service is created on every resolution, and the CacheHandler lookup must use
    // the same qualifier as its definition or Koin cannot resolve it.
    factory<RegionRepository> {
        RegionRepositoryImpl(
            getRetrofitProxy().create(RegionApiService::class.java),
            get<JsonPageTransformer>(),
            get<JsonSectionTransformer>(),
            getPlatform(),
            get<DispatcherProvider>(),
            get<CacheHandler<Page.DynamicPage>>(qualifier<RegionCacheQualifier>())
        )
    }
}

val regionPresentationModule = module {

    includes(regionDataModule)

    // Combines the poster, regular card and placeholder mappers resolved from the container.
    factory<RegionCarouselsMapper> {
        RegionCarouselsMapper(get<CardPosterUiStateMapper>(), get<CardRegularUiStateMapper>(), get<CarouselsPlaceholderMapper>())
    }

    // viewModelOf resolves each RegionViewModel constructor parameter from the container by type.
    viewModelOf(::RegionViewModel)
}
