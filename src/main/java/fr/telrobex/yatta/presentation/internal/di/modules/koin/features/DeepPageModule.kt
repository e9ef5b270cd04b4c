/*
 * Registers with Koin the deep page repository, its cache and the two use cases that read and save
 * deep page content. The repository is a singleton built from a Retrofit service made inside its
 * own definition and from the CacheHandler under DeepPageCacheQualifier. The use cases are built
 * anew per request, yet both work against that same repository and cache.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.deep.DeepPageLocalDataSource
import fr.telrobex.yatta.data.deep.DeepPageRepositoryImpl
import fr.telrobex.yatta.domain.deep.DeepPageRepository
import fr.telrobex.yatta.domain.deep.GetDeepPageContentUseCase
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.DeepPageCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val deepPageModule = module {
    defineDeepPageModule()
}

private fun Module.defineDeepPageModule() {
    // Resolving this use case also resolves UpdateVideosWatchPercentageUseCase and
    // ProxyItemTransformer. These must be registered in a loaded module, or Koin fails when the
    // use case is requested.
    factory<GetDeepPageContentUseCase> {
        GetDeepPageContentUseCase(
            deepPageRepository = get<DeepPageRepository>(),
            updateVideosWatchPercentageUseCase = get<UpdateVideosWatchPercentageUseCase>(),
            proxyItemTransformer = get<ProxyItemTransformer>(),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }

    factory<SaveDeepPageContentUseCase> {
        // The parameter is named deepSectionRepository but receives the same DeepPageRepository
        // singleton the read use case gets.
        SaveDeepPageContentUseCase(deepSectionRepository = get<DeepPageRepository>())
    }

    // The qualifier keeps this CacheHandler apart from other CacheHandler definitions, such as the
    // channel caches.
    single(qualifier = qualifier<DeepPageCacheQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = DeepPageLocalDataSource()
        )
    }

    // As a single, the Retrofit service is created once, when the repository is first requested,
    // and lives with it.
    single<DeepPageRepository> {
        val deepPageApiService =
            getRetrofitProxy().create(DeepPageRepositoryImpl.DeepContentApiService::class.java)
        DeepPageRepositoryImpl(
            deepPageApiService = deepPageApiService,
            jsonSectionTransformer = get<JsonSectionTransformer>(),
            cacheHandler = get(qualifier<DeepPageCacheQualifier>()),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }
}
