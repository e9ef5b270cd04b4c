/*
 * Registers the two search use cases as factories, so each injection gets a new instance. Their
 * repositories come from searchResultsModule and searchHomeDataModule, which must be loaded
 * alongside this module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.domain.search.GetSearchPageUseCase
import fr.telrobex.yatta.domain.search.SearchUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val searchModule = module { registerSearchDefinitions() }

private fun Module.registerSearchDefinitions() {
    factory {
        SearchUseCase(
            searchResultsRepository = get(),
            proxySectionTransformer = get(),
            dispatcherProvider = get()
        )
    }
    factory {
        GetSearchPageUseCase(
            searchHomeRepository = get(),
            proxySectionTransformer = get(),
            dispatcherProvider = get()
        )
    }
}
