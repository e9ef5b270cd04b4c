/*
 * Registers the program feature's dependencies with Koin in three layered modules: programModule
 * includes programDomainModule, which includes the private programDataModule, so loading either
 * public module also loads the definitions beneath it. Most definitions are factories, which build
 * a new instance on every lookup. The page CacheHandler is the one single, stored under the
 * PagesQualifier qualifier and shared by every ProgramRepositoryImpl the factory creates.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.video

import fr.telrobex.androidtv.androidtvchannel.core.ProgramProvider
import fr.telrobex.androidtv.androidtvchannel.data.provider.ProgramProviderImpl
import fr.telrobex.androidtv.common.injection.BookmarkDelegate
import fr.telrobex.androidtv.common.presentation.ContentTrackingType
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.program.data.ProgramApiService
import fr.telrobex.androidtv.program.data.ProgramPageLocalDataSource
import fr.telrobex.androidtv.program.data.ProgramRepositoryImpl
import fr.telrobex.androidtv.program.domain.GetProgramPageCtaListUseCase
import fr.telrobex.androidtv.program.domain.IsProgramCtaAbsentUseCase
import fr.telrobex.androidtv.program.domain.ObserveProgramPageUseCase
import fr.telrobex.androidtv.program.domain.ProgramRepository
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.interactors.program.CTAProgramUseCase
import fr.telrobex.common.data.interactors.program.GetCTAProgramUseCase
import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl
import fr.telrobex.common.domain.BookmarkCategory
import fr.telrobex.common.domain.GetPlayableVideoFromProgramUseCase
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.PagesQualifier

private val programDataModule = module {
    defineProgramDataDefinitions()
}

val programDomainModule = module {
    defineProgramDomainDefinitions()
}

/**
 * Declares no definitions of its own; it only loads the domain and data layers through its
 * include.
 */
val programModule = module {
    defineProgramModuleDefinitions()
}

private fun Module.defineProgramDataDefinitions() {
    // The API service is created from the Retrofit proxy on every lookup, because this is a
    // factory and not a single.
    factory<ProgramProgressRepository> {
        ProgramProgressRepositoryImpl(
            getRetrofitProxy().create(ProgramProgressRepositoryImpl.ProgramProgressApiService::class.java),
            getPlatform(),
            get(),
            get()
        )
    }
    // Because this is a single, the page cache is kept for the life of the Koin context. It can
    // only be fetched with the same named qualifier; a plain get() does not resolve it.
    single(named<PagesQualifier>()) {
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            ProgramPageLocalDataSource()
        )
    }

    factory<ProgramRepository> {
        // The unnamed get() calls are resolved by each constructor parameter's type, so a change
        // to the parameter types or order must be matched here.
        ProgramRepositoryImpl(
            get(),
            get(named<PagesQualifier>()),
            get(),
            getRetrofitProxy().create(ProgramApiService::class.java),
            get(),
            getPlatform()
        )
    }

    factory<ProgramProvider> {
        ProgramProviderImpl(get())
    }
}

private fun Module.defineProgramDomainDefinitions() {
    // The private data module is reachable only through this include; loading
    // programDomainModule also loads its definitions.
    includes(programDataModule)

    // The BookmarkDelegate is built here rather than fetched from Koin, so each use case gets its
    // own delegate, fixed to the PROGRAM category and Program tracking type.
    factory {
        GetProgramPageCtaListUseCase(
            resources = get(),
            bookmarkDelegate = BookmarkDelegate(
                bookmarkCategory = BookmarkCategory.PROGRAM,
                bookmarkRepository = get(),
                trackingRepository = get(),
                contentTrackingType = ContentTrackingType.Program,
                addLikeDislikeUseCase = get(),
                getLikeDislikeUseCase = get(),
                recommendationRepository = get(),
                loginRepository = get(),
                userLocalRepository = get()
            ),
            ctaProgramUseCase = get(),
            dispatcherProvider = get(),
            loginRepository = get(),
            isProgramCtaAbsentUseCase = get()
        )
    }

    factory { IsProgramCtaAbsentUseCase(get()) }

    factory { CTAProgramUseCase() }

    factory { GetPlayableVideoFromProgramUseCase(get(), get(), get(), get()) }

    // factoryOf resolves every constructor parameter by type, so a new parameter needs a matching
    // definition loaded.
    factoryOf(::ObserveProgramPageUseCase)

    factoryOf(::GetCTAProgramUseCase)
}

private fun Module.defineProgramModuleDefinitions() {
    includes(programDomainModule)
}
