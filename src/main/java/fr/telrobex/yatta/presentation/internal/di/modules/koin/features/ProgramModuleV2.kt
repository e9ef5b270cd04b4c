/*
 * Registers the program feature's dependencies with Koin. programModuleV2 wires the data layer,
 * mappers and use cases, and programPresentationModule builds ProgramViewModel. A ViewModel
 * request flows from the view model down through the use cases to ProgramRepositoryImpl, which
 * draws on the API service, a page transformer, a qualified cache expiration helper and one shared
 * local data source. Both modules must be loaded into the same container, since Koin only resolves
 * these get() calls when an instance is first requested and fails then if a binding is absent.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.interactors.program.GetCTAProgramUseCase
import fr.telrobex.common.data.repositories.program.ProgramApiService
import fr.telrobex.common.data.repositories.program.ProgramPageLocalDataSource
import fr.telrobex.common.data.repositories.program.ProgramRepositoryImpl
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.GetPlayableVideoFromProgramUseCase
import fr.telrobex.common.domain.repositories.ProgramRepositoryV2
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.domain.program.ProgramCacheUseCase
import fr.telrobex.yatta.domain.program.ProgramUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.program.ProgramCarouselMapper
import fr.telrobex.yatta.presentation.presenter.program.ProgramViewModel
import fr.telrobex.yatta.presentation.presenter.program.mapper.ProgramHeaderMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Names the cache expiration helper of the program pages. */
class ProgramCacheQualifier

/**
 * Singles are created once per Koin container and reused, while factories build a fresh instance
 * on every resolution.
 */
val programModuleV2 = module {
    // Qualified so the program repository resolves its own cache expiration helper
    single<CacheExpirationHelper>(qualifier = named<ProgramCacheQualifier>()) {
        CacheExpirationHelper(timeProvider = get<TimeProvider>())
    }
    // Kept as a single, so every repository instance the factory below creates shares this one
    // local data source and the state it holds.
    single { ProgramPageLocalDataSource() }
    // Bound to the ProgramRepositoryV2 interface, so consumers asking for that type receive this
    // implementation, newly built each time.
    factory<ProgramRepositoryV2> {
        // Each construction asks Retrofit for a new ProgramApiService proxy, and the qualifier
        // picks the program-specific cache helper rather than any unqualified one.
        ProgramRepositoryImpl(
            api = getRetrofitProxy().create(ProgramApiService::class.java),
            pageTransformer = get<JsonPageTransformer>(),
            cacheExpirationHelper = get(qualifier = named<ProgramCacheQualifier>()),
            localDataSource = get(),
            platform = getPlatform(),
        )
    }
    factory {
        ProgramHeaderMapper(
            metadataHeaderMapper = get(),
            categoryTypeMapper = get(),
            resourcesProvider = get(),
            buttonPlaybackMapper = get(),
        )
    }
    factory {
        ProgramCarouselMapper(
            horizontalCardMapper = get(),
            cardMapper = get(),
            resourcesProvider = get(),
        )
    }
    // Its dependencies are resolved by type at each creation, so every caller receives its own use
    // case instance.
    factory {
        ProgramUseCase(
            programRepository = get(),
            updateVideosWatchPercentageUseCase = get(),
            proxyItemTransformer = get(),
            sectionTransformer = get(),
        )
    }
    factory {
        ProgramCacheUseCase(
            programCacheRepository = get(),
            markerCacheRepository = get(),
        )
    }
    factory {
        GetCTAProgramUseCase(
            programProgressRepository = get(),
            ctaProgramUseCase = get(),
        )
    }
    factory {
        GetPlayableVideoFromProgramUseCase(
            loginRepository = get(),
            videoContentRepository = get(),
            liveRepository = get(),
            programProgressRepository = get(),
        )
    }
}

val programPresentationModule = module {
    // Created through Koin's viewModel DSL, so the instance follows the requesting owner's
    // ViewModel lifecycle instead of being rebuilt on every lookup.
    viewModel {
        // Every argument is resolved by its declared parameter type, so the named arguments only
        // need to match the constructor's parameter names.
        ProgramViewModel(
            savedStateHandle = get(),
            programUseCase = get(),
            saveDeepPageContentUseCase = get(),
            getCTAProgramUseCase = get(),
            getPlayableVideoFromProgramUseCase = get(),
            getLikeDislikeUseCase = get(),
            contentActionsDelegate = get(),
            dispatcherProvider = get(),
            programMapper = get(),
            programHeaderMapper = get(),
            topBarProvider = get(),
            navigator = get(),
            cmpWrapper = get(),
            resourcesProvider = get(),
            getCurrentEnvironmentUseCase = get(),
            programCacheUseCase = get(),
            userRepository = get(),
            proxyItemTransformer = get(),
            interstitialScreenTracker = get(),
            downloadActionDelegate = get(),
            downloadStateMapper = get(),
            sendEventUseCase = get(),
        )
    }
}
