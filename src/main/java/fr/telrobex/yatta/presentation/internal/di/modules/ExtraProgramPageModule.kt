/*
 * Registers Koin definitions for the extra program page in two modules, neither creating instances
 * at startup. The data module holds one shared cache handler and a repository built from a
 * Retrofit service. The feature module pulls in the data module and provides the use case, so a
 * consumer only needs to load the feature module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageApiService
import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageLocalDataSource
import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageRepositoryImpl
import fr.telrobex.common.domain.GetExtraProgramUseCase
import fr.telrobex.common.domain.repositories.ExtraProgramPageRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val extraProgramDataModule = module(createdAtStart = false) { declareDataDefinitions() }
val extraProgramModule = module(createdAtStart = false) {
    declareFeatureDefinitions()
}

private fun Module.declareDataDefinitions() {
    // Cache handler qualified by type so the repository below gets this instance
    single(named<ExtraProgramCache>()) { CacheHandler(get(), get(), CacheExpirationHelper(get()), ExtraProgramPageLocalDataSource()) }
    // Each resolution builds a new repository, but every instance gets the same qualified
    // singleton cache handler and so shares its state.
    factory<ExtraProgramPageRepository> {
        ExtraProgramPageRepositoryImpl(
            getRetrofitProxy().create(ExtraProgramPageApiService::class.java),
            get(),
            get(named<ExtraProgramCache>())
        )
    }
}

private fun Module.declareFeatureDefinitions() {
    // Including the data module means loading this module also loads the cache and repository
    // definitions that the use case resolves.
    includes(fr.telrobex.yatta.presentation.internal.di.modules.extraProgramDataModule)
    factory {
        GetExtraProgramUseCase(
            get()
        )
    }
}

/**
 * Qualifier of the extra program page's cache handler.
 */
class ExtraProgramCache
