/*
 * Wires the partner page's data and use-case objects into Koin. The public partnerModule registers
 * the use cases and includes the private partnerDataModule, which holds the repository and its
 * cache. A use case resolves a PartnerRepository, and each repository receives the shared cache
 * singleton and an API service built from the Retrofit proxy.
 */
package fr.telrobex.androidtv.partner.presentation.di

import fr.telrobex.androidtv.home.domain.GetPartnerUseCase
import fr.telrobex.androidtv.partner.domain.ObservePartnerPageUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.partner.PartnerApiService
import fr.telrobex.common.data.repositories.partner.PartnerPageLocalDataSource
import fr.telrobex.common.data.repositories.partner.PartnerRepositoryImpl
import fr.telrobex.common.domain.repositories.PartnerRepository
import unnamed.PartnerCacheQualifier
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

private fun registerDataDefinitions(module: Module) {
    // The partner cache is bound under its own type qualifier so it does not clash with other caches
    module.single(qualifier = TypeQualifier(PartnerCacheQualifier::class)) {
        // Declared with single, so one CacheHandler and its PartnerPageLocalDataSource are shared
        // by every repository instance, and cached pages outlive any single repository.
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = PartnerPageLocalDataSource()
        )
    }

    // Declared with factory, so each injection builds a new repository and a new API service, but
    // they all reuse the same cache.
    module.factory<PartnerRepository> {
        PartnerRepositoryImpl(
            api = getRetrofitProxy().create(PartnerApiService::class.java),
            cacheHandler = get(TypeQualifier(PartnerCacheQualifier::class)),
            pageTransformer = get(),
            platform = getPlatform(),
        )
    }
}

private fun registerUseCaseDefinitions(module: Module) {
    // Including the data module means loading partnerModule alone is enough to make
    // PartnerRepository resolvable for the use cases below.
    module.includes(
        partnerDataModule,
    )

    // Each get() resolves by constructor parameter type from the loaded Koin graph, and a missing
    // definition fails only when this factory first runs.
    module.factory {
        GetPartnerUseCase(
            meaUseCase = get(),
            isImmersiveMEAAvailableUseCase = get(),
            partnerRepository = get(),
        )
    }

    module.factory {
        ObservePartnerPageUseCase(
            resumableVideoDataStore = get(),
            playlistProgressMapper = get(),
            filterVideosItemUseCase = get(),
            meaUseCase = get(),
            repository = get(),
            loadSectionLinkUseCase = get(),
        )
    }
}

/**
 * Koin's module builder runs its block immediately, and top-level properties initialize in
 * declaration order, so this must stay above partnerModule, whose block reads it.
 */
private val partnerDataModule: Module = module {
    registerDataDefinitions(this)
}

val partnerModule: Module = module {
    registerUseCaseDefinitions(this)
}
