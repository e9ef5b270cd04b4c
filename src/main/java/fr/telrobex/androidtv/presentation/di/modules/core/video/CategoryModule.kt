/*
 * Wires the category data layer into Koin. One shared CacheHandler is registered under a qualifier
 * and keeps category pages in a local data source with time-based expiry. Alongside it is a
 * per-request CategoryRepository that combines the endpoint source provider, an API client, two
 * transformers, the platform and that cache. The repository can reach the cache only through the
 * same named<CacheHandlerQualifier2>() qualifier it was registered with.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.video

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.domain.repositories.CategoryRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.CacheHandlerQualifier2

val categoryModule = module {
    defineModule()
}

private fun Module.defineModule() {
    // Qualified so the category cache does not clash with other CacheHandler bindings
    single<CacheHandler<*>>(named<CacheHandlerQualifier2>()) {
        // Because this is a single, every repository instance shares this one cache. Cached pages
        // therefore outlive the short-lived repositories. The handler and its expiration helper
        // both resolve timeProvider from the graph.
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(
                timeProvider = get(),
            ),
            localDataSource = CategoryPageLocalDataSource(),
        )
    }

    factory<CategoryRepository> {
        // A new repository and a new API client are built on each injection. cacheHandler is
        // looked up by qualifier, because the cache is bound only under that name.
        CategoryRepositoryImpl(
            sourceProvider = get<EndpointSourceProvider>(),
            api = getRetrofitProxy().create(CategoryApiService::class.java),
            sectionTransformer = get(),
            pageTransformer = get(),
            platform = getPlatform(),
            cacheHandler = get(named<CacheHandlerQualifier2>()),
        )
    }
}
