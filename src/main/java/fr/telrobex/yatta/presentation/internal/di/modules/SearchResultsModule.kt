/*
 * Binds SearchResultsRepository to its Retrofit-backed implementation, which SearchUseCase in
 * searchModule receives through get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.search.SearchResultsApiService
import fr.telrobex.common.data.repositories.search.SearchResultsRepositoryImpl
import fr.telrobex.common.domain.repositories.SearchResultsRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.dsl.module

val searchResultsModule = module { registerSearchResultsDefinitions() }

private fun Module.registerSearchResultsDefinitions() {
    // Typed to the interface so that get<SearchResultsRepository>() resolves. Each injection
    // creates a new repository and a new Retrofit service, with no cache handler, unlike the home
    // repository.
    factory<SearchResultsRepository> {
        SearchResultsRepositoryImpl(
            api = getRetrofitProxy().create(SearchResultsApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform()
        )
    }
}
