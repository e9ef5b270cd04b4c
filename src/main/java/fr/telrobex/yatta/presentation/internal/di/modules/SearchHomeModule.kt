/*
 * Registers the Koin definitions behind the search home screen: two cache handlers, a repository
 * that reads through both, a fallback-playlist use case, and SearchViewModel. The data module can
 * be loaded on its own. The presentation module includes it, so the view model's repository chain
 * resolves whenever the presentation module is loaded.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.search.SearchApiService
import fr.telrobex.common.data.repositories.search.SearchHomeLocalDataSource
import fr.telrobex.common.data.repositories.search.SearchHomeRepositoryImpl
import fr.telrobex.common.data.repositories.search.SearchKidsHomeLocalDataSource
import fr.telrobex.common.domain.GetSearchFallbackPlaylistUseCase
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.presenter.search.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Private marker types used only as Koin qualifiers, so two CacheHandler singletons of the same
 * type can be told apart; no other file can name them.
 */
private class SearchHomeQualifier

private class SearchKidsHomeQualifier

val searchHomeDataModule = module { registerSearchHomeDataDefinitions() }

val searchHomePresentationModule = module { registerSearchHomePresentationDefinitions() }

private fun Module.registerSearchHomeDataDefinitions() {
    // A single, so each cache outlives the repositories built from it: the repository below is a
    // factory, yet every instance shares these two handlers.
    single(qualifier<SearchHomeQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = SearchHomeLocalDataSource()
        )
    }

    single(qualifier<SearchKidsHomeQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = SearchKidsHomeLocalDataSource()
        )
    }

    // Builds a fresh repository and Retrofit service on each request; the qualified get calls must
    // match the qualifiers used above, or resolution fails at runtime.
    factory<SearchHomeRepository> {
        SearchHomeRepositoryImpl(
            api = getRetrofitProxy().create(SearchApiService::class.java),
            pageTransformer = get(),
            cacheHandler = get(qualifier<SearchHomeQualifier>()),
            kidsCacheHandler = get(qualifier<SearchKidsHomeQualifier>()),
            platform = getPlatform(),
            transformer = get()
        )
    }

    factoryOf(::GetSearchFallbackPlaylistUseCase)
}

private fun Module.registerSearchHomePresentationDefinitions() {
    includes(searchHomeDataModule)
    viewModel {
        SearchViewModel(
            searchUseCase = get(),
            getSearchPageUseCase = get(),
            sendEventUseCase = get(),
            homeCarouselMapper = get(),
            savedStateHandle = get(),
            topBarProvider = get(),
            navigator = get(),
            dispatcherProvider = get()
        )
    }
}
