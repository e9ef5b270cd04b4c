/*
 * Koin bindings for search, split into data, domain and presentation layers. The data layer builds
 * the API service, two cache handlers told apart by qualifiers, and a repository that takes both.
 * The domain module pulls in the data module, and searchDependenciesModule combines it with
 * textSearchModule. searchPresentationModule sits outside that chain, so it has to be loaded on
 * its own.
 */
package fr.telrobex.androidtv.search.presentation

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.search.domain.ItemAvailabilityAgeChecker
import fr.telrobex.androidtv.search.domain.ObserveSearchPlaylistsUseCase
import fr.telrobex.androidtv.search.domain.SearchCarouselMapper
import fr.telrobex.androidtv.search.domain.SearchResourceProvider
import fr.telrobex.androidtv.search.text.presentation.textSearchModule
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.search.SearchApiService
import fr.telrobex.common.data.repositories.search.SearchHomeLocalDataSource
import fr.telrobex.common.data.repositories.search.SearchHomeRepositoryImpl
import fr.telrobex.common.data.repositories.search.SearchKidsHomeLocalDataSource
import fr.telrobex.common.domain.GetCurrentAgeUseCase
import fr.telrobex.common.domain.GetSearchFallbackPlaylistUseCase
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import unnamed.HomeCacheKey
import unnamed.KidsHomeCacheKey
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val searchDataModule = module {
    // This is a factory, so each lookup calls create on the Retrofit proxy again.
    factory<SearchApiService> { getRetrofitProxy().create(SearchApiService::class.java) }
    // Both handlers have the same type CacheHandler, so the qualifier is what keeps them apart.
    // single makes every repository instance share one handler per key.
    single(named<HomeCacheKey>()) {
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            SearchHomeLocalDataSource()
        )
    }
    single(named<KidsHomeCacheKey>()) {
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            SearchKidsHomeLocalDataSource()
        )
    }
    // The argument order matters: the home cache goes before the kids cache.
    factory<SearchHomeRepository> {
        SearchHomeRepositoryImpl(
            get(),
            get(),
            get(named<HomeCacheKey>()),
            get(named<KidsHomeCacheKey>()),
            getPlatform(),
            get()
        )
    }
}

private val searchDomainModule = module {
    // Through this include, loading the domain module also registers the data bindings.
    includes(searchDataModule)
    factoryOf(::GetSearchFallbackPlaylistUseCase)
    factoryOf(::ObserveSearchPlaylistsUseCase)
    factoryOf(::SearchResourceProvider)
    factoryOf(::GetCurrentAgeUseCase)
    factoryOf(::ItemAvailabilityAgeChecker)
}

/**
 * Nothing includes this module, so it must be listed separately when Koin starts.
 */
val searchPresentationModule = module {
    factory<SearchCarouselMapper> {
        SearchCarouselMapper(get(), get(), get())
    }
    viewModelOf(::SearchViewModel)
}

val searchDependenciesModule = module {
    includes(
        searchDomainModule,
        textSearchModule,
    )
}
