/*
 * Registers the feature-flag components with Koin. The local and remote data sources are
 * singletons, each built over every Feature entry. The repository and the use cases are factories,
 * so each injection gets a fresh object that still shares those two singleton sources.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.core

import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipLocalDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.ClearFeaturesEnableStateUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.domain.ObserveFeatureEnableStatesUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.domain.ObserveFeaturesEnableStatesUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.domain.SetFeatureEnableStateUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.domain.ToggleFeatureEnableStateUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.RemoteConfigFeatureFlipDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import org.koin.dsl.module

/**
 * Each get() is resolved by type when the definition is first requested, so a missing binding
 * fails at runtime, not at compile time.
 */
val featureFlipModule = module {
    single<FeatureFlipLocalDataSource> { SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()) }
    // The remote source also receives RemoteConfigKey.FeatureFlipConfig, which selects the remote
    // entry it reads.
    single<FeatureFlipRemoteDataSource> { RemoteConfigFeatureFlipDataSource(Feature.entries, RemoteConfigKey.FeatureFlipConfig, get(), get()) }
    // The repository is a factory, so it should keep no state that callers expect to be shared.
    factory { FeatureFlipRepository(get(), get(), get()) }
    factory { ClearFeaturesEnableStateUseCase(get()) }
    factory { IsFeatureEnabledUseCase(get()) }
    // Unlike the other use cases, this one takes two injected dependencies.
    factory { ObserveFeatureEnableStatesUseCase(get(), get()) }
    factory { ObserveFeaturesEnableStatesUseCase(get()) }
    factory { SetFeatureEnableStateUseCase(get()) }
    factory { ToggleFeatureEnableStateUseCase(get()) }
}
