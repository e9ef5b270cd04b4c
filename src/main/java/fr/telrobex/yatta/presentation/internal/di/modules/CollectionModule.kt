/*
 * Declares the Koin bindings for collection pages: the use case, repository, local page source,
 * cache handler and header mapper in collectionModule, and the view model in
 * collectionPresentationModule. The repository is rebuilt on each injection but always gets the
 * one qualified cache handler, so cached pages outlive any single repository.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.NewCollectionApiService
import fr.telrobex.common.data.repositories.NewCollectionRepositoryImpl
import fr.telrobex.common.data.repositories.collection.CollectionPageLocalDataSource
import fr.telrobex.common.domain.repositories.NewCollectionRepository
import fr.telrobex.yatta.domain.collection.GetCollectionUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionHeaderMapper
import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Names the cache handler of collection pages. */
class CollectionCacheQualifier

val collectionModule = module {
    factoryOf(::GetCollectionUseCase)

    // Registered as a singleton, but the cache handler below builds its own
    // CollectionPageLocalDataSource rather than resolving this one.
    singleOf(::CollectionPageLocalDataSource)

    // Cache handler for collection pages, bound under its own type qualifier
    single(named<CollectionCacheQualifier>()) {
        // The first two arguments are resolved by type from other modules, while
        // CacheExpirationHelper is built here instead of injected.
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            CollectionPageLocalDataSource(),
        )
    }

    // Each injection creates a new repository and a new Retrofit service proxy. The cacheHandler
    // qualifier must match the single above, or resolution fails at runtime.
    factory<NewCollectionRepository> {
        NewCollectionRepositoryImpl(
            api = getRetrofitProxy().create(NewCollectionApiService::class.java),
            cacheHandler = get(named<CollectionCacheQualifier>()),
            pageTransformer = get(),
            platform = getPlatform(),
        )
    }

    factoryOf(::CollectionHeaderMapper)
}

val collectionPresentationModule = module {
    // viewModelOf resolves the constructor arguments from Koin and keeps one instance per
    // ViewModelStoreOwner.
    viewModelOf(::CollectionViewModel)
}
