/*
 * Registers feature-flip dependencies in a Koin module. The local and remote flag sources and the
 * in-app review launcher are singletons, each bound to its declared type. Both flag sources are
 * built over the full Feature enum list and take a DispatcherProvider from the container. The
 * repository and the use cases are factories, so each injection gets a new instance.
 */
package fr.telrobex.androidtv.featureflip

import android.content.Context
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.common.data.RemoteConfigKey
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.provider.DispatcherProvider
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
import fr.telrobex.yatta.commonfeatures.review.InAppReviewLauncher
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val featureFlipModule = module {
    // Because this is bound to the FeatureFlipLocalDataSource interface, every consumer gets this
    // one shared instance. Koin fails on first resolution if SharedPreferencesManager or
    // DispatcherProvider is not registered in some loaded module.
    single<FeatureFlipLocalDataSource> {
        SharedPreferencesFeatureFlipLocalDataSource(
            Feature.entries,
            get<SharedPreferencesManager>(),
            get<DispatcherProvider>()
        )
    }
    single<FeatureFlipRemoteDataSource> {
        // RemoteConfigKey.FeatureFlipConfig selects which remote config entry holds the flag
        // values.
        RemoteConfigFeatureFlipDataSource(
            Feature.entries,
            RemoteConfigKey.FeatureFlipConfig,
            get<RemoteConfig>(),
            get<DispatcherProvider>()
        )
    }
    // A single launcher is shared per Koin context and built from the container's Android Context.
    single<InAppReviewLauncher> {
        InAppReviewLauncher(get<Context>())
    }
    // factoryOf resolves each constructor parameter with get() on every injection.
    factoryOf(::FeatureFlipRepository)
    factoryOf(::ClearFeaturesEnableStateUseCase)
    factoryOf(::IsFeatureEnabledUseCase)
    factoryOf(::ObserveFeatureEnableStatesUseCase)
    factoryOf(::ObserveFeaturesEnableStatesUseCase)
    factoryOf(::SetFeatureEnableStateUseCase)
    factoryOf(::ToggleFeatureEnableStateUseCase)
}
