/*
 * Registers the tracking objects in a Koin module: the Piano tracking repository, the
 * recommendation service, the tracking repository, the marker cache and a player video event
 * delegate. Singles give one shared instance and factories build a new one on each lookup. The
 * tracking repository is a single that resolves the factory-made Piano repository and
 * recommendation service once, so it keeps the copies built at its first lookup. Environment
 * values such as URLs and site ids are read when each object is built.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import android.content.Context
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.common.core.DMPCommandImpl
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.common.core.MarkerCacheRepositoryImpl
import fr.telrobex.androidtv.common.core.TrackingEnabler
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.core.TrackingRepositoryImpl
import fr.telrobex.androidtv.common.data.RecommendationApiService
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.androidtv.player.domain.usecases.PlayerDmpVideoEventDelegate
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.factories.PianoTrackingFactory
import fr.telrobex.tracking.models.TrackingConfig
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val trackingModule = module {
    single { createPianoInMemorySharedStorage(this, it) }

    // singleOf resolves each parameter of the function by type from Koin, so one delegate is built
    // on first use and then shared.
    singleOf(::createPlayerDmpVideoEventDelegate)

    // As a factory, every lookup builds a new Piano repository from the environment as it is at
    // that moment.
    factory { createTrackingPianoRepository(this, it) }

    factory { createRecommendationApiService(get(), it) }

    single { createTrackingRepository(this, it) }

    single { createMarkerCacheRepository(this, it) }
}

private fun createPianoInMemorySharedStorage(
    scope: Scope,
    params: ParametersHolder,
): PianoInMemorySharedStorage {
    // The name is returned as a value, not called, so it is an object and every lookup yields that
    // same instance.
    return PianoInMemorySharedStorage
}

private fun createPlayerDmpVideoEventDelegate(
    videoContentRepository: VideoContentRepository,
    trackingRepository: TrackingRepository,
    localUserRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    provider: DispatcherProvider,
): PlayerDmpVideoEventDelegate {
    return PlayerDmpVideoEventDelegate(
        videoContentRepository,
        trackingRepository,
        localUserRepository,
        loginRepository,
        provider,
    )
}

private fun createTrackingPianoRepository(
    scope: Scope,
    params: ParametersHolder,
): TrackingPianoRepository {
    // The use case is resolved and then invoked, giving the current environment, whose Piano site
    // id and domain make up the config.
    val environment = scope.get<GetCurrentEnvironmentUseCase<Environment>>()()

    return PianoTrackingFactory.make(
        scope.get<Context>(),
        TrackingConfig(
            environment.pianoSiteId,
            environment.pianoDomain,
        ),
    )
}

private fun createRecommendationApiService(
    getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    params: ParametersHolder,
): RecommendationApiService = RecommendationApiService.Builder().getService(getCurrentEnvironmentUseCase().wsRecoNodeUrl)

private fun createTrackingRepository(
    scope: Scope,
    params: ParametersHolder,
): TrackingRepository {
    val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment> = scope.get()
    val cmpWrapper: CmpWrapper = scope.get()
    val dmpCommand: DMPCommandImpl = scope.get()
    val recommendationApiService: RecommendationApiService = scope.get()
    val trackingPianoRepository: TrackingPianoRepository = scope.get()
    val loginRepository: LoginRepository = scope.get()
    // Built directly rather than resolved, so this repository gets its own enabler, which no other
    // Koin consumer can reach.
    val trackingEnabler = TrackingEnabler()
    val userLocalRepository: UserLocalRepository = scope.get()
    val dispatcherProvider: DispatcherProvider = scope.get()
    val sharedPreferencesManager: SharedPreferencesManager = scope.get()
    val isInOkooModeUseCase: IsInOkooModeUseCase = scope.get()
    val getCurrentAgeSelectionUseCase: GetCurrentAgeSelectionUseCase = scope.get()
    // Arguments are positional and their order differs from the locals above (the dispatcher
    // provider goes last), so it has to follow the parameter order of TrackingRepositoryImpl.
    return TrackingRepositoryImpl(
        getCurrentEnvironmentUseCase,
        cmpWrapper,
        dmpCommand,
        recommendationApiService,
        trackingPianoRepository,
        loginRepository,
        trackingEnabler,
        userLocalRepository,
        sharedPreferencesManager,
        isInOkooModeUseCase,
        getCurrentAgeSelectionUseCase,
        dispatcherProvider,
    )
}

/**
 * Registered as a single, so every consumer shares one cache instance.
 */
private fun createMarkerCacheRepository(
    scope: Scope,
    params: ParametersHolder,
): MarkerCacheRepository = MarkerCacheRepositoryImpl()
