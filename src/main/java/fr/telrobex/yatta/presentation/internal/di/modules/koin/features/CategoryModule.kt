/*
 * Registers the category feature in Koin, from one shared, qualified cache handler through a
 * per-request repository to the use case, mapper and view model, each resolving its dependencies
 * from the graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.yatta.domain.category.CategoryUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.CategoryCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.categories.CategoryCarouselMapper
import fr.telrobex.yatta.presentation.presenter.categories.CategoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

val categoryModule = module {

    // Cache handler dedicated to category pages, resolved through its own qualifier
    single(qualifier = TypeQualifier(CategoryCacheQualifier::class)) {
        // Built once, so every repository instance reads and writes the same cache and the same
        // local data source.
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = CategoryPageLocalDataSource()
        )
    }

    factory<CategoryRepository> {
        // Each injection makes a new repository and API service proxy, and the cache lookup must
        // name the same qualifier as the single above or Koin looks for a CacheHandler bound under
        // another or no qualifier.
        CategoryRepositoryImpl(
            sourceProvider = get(),
            api = getRetrofitProxy().create(CategoryApiService::class.java),
            sectionTransformer = get(),
            pageTransformer = get(),
            platform = getPlatform(),
            cacheHandler = get(qualifier = TypeQualifier(CategoryCacheQualifier::class))
        )
    }

    // Constructor references let Koin fill every parameter with get().
    factoryOf(::CategoryUseCase)

    factoryOf(::CategoryCarouselMapper)

    viewModelOf(::CategoryViewModel)
}
