/*
 * Wires region pages into Koin: one module builds the region repository and the use case that
 * reads through it, another builds the region view model. The cache handler is a qualified
 * singleton, so every repository made by the factories shares one cache and its expiration state.
 * Every other dependency is resolved from the calling scope at creation time.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.repositories.region.RegionPageLocalDataSource
import fr.telrobex.common.data.repositories.region.RegionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.domain.region.GetRegionUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.region.RegionViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** Names the cache handler of region pages. */
private class CacheHandlerQualifier

val regionModule = module { defineRegionModule(this) }
val newRegionPresentationModule = module {
    defineNewRegionPresentationModule(this)
}

private fun defineRegionModule(module: Module) = with(module) {
    // Declared with single rather than factory, so cached pages outlive each repository instance.
    // The private qualifier class means only this file can name and resolve this handler.
    single(qualifier<CacheHandlerQualifier>()) { createCacheHandler(this, it) }
    factory<RegionRepository> { createRegionRepository(this, it) }
    factory { createGetRegionUseCase(this, it) }
}

private fun defineNewRegionPresentationModule(module: Module) = with(module) {
    // Each of the eight arguments is resolved by type at creation time, and factory yields a new
    // view model on every request.
    factory { RegionViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}

private fun createGetRegionUseCase(scope: Scope, params: ParametersHolder) = GetRegionUseCase(
    regionRepository = scope.get<RegionRepository>(),
    proxySectionTransformer = scope.get<ProxySectionTransformer>(),
    dispatcherProvider = scope.get<DispatcherProvider>(),
)

/**
 * The local data source is built inline, so it lives exactly as long as this singleton handler.
 */
private fun createCacheHandler(scope: Scope, params: ParametersHolder) =
    CacheHandler(
        dispatcherProvider = scope.get<DispatcherProvider>(),
        timeProvider = scope.get<TimeProvider>(),
        cacheExpirationHelper = CacheExpirationHelper(scope.get<TimeProvider>()),
        localDataSource = RegionPageLocalDataSource(),
    )

private fun createRegionRepository(scope: Scope, params: ParametersHolder): RegionRepository {
    // A new API service is created for each repository, while the cache handler passed below stays
    // shared.
    val regionApiService = scope.getRetrofitProxy().create(RegionApiService::class.java)

    return RegionRepositoryImpl(
        api = regionApiService,
        pageTransformer = scope.get<JsonPageTransformer>(),
        sectionTransformer = scope.get<JsonSectionTransformer>(),
        platform = scope.getPlatform(),
        dispatcherProvider = scope.get<DispatcherProvider>(),
        cacheHandler = scope.get(qualifier<CacheHandlerQualifier>())
    )
}
