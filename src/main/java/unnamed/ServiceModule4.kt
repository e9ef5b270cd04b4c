/*
 * Koin module for feature flips. The local and remote flag stores are singletons, while
 * FeatureFlipRepository and the wrappers around it are factories, so each consumer gets a new
 * repository over the same two shared stores.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

val featureFlipModule: Module = module {
  single<LocalDataSource> {
    // The DebugFlag.getAll() passed to this store is evaluated once, when the singleton is first
    // created.
    SharedPrefsFeatureFlipStore(DebugFlag.getAll(), get<FeatureFlipPreferences>(), get<AppDispatchers>())
  }

  single<IdFlagStore> {
    RemoteIdFlagStore(DebugFlag.getAll(), RemoteConfigKeys.Default, get<RemoteConfigSource>(), get<AppDispatchers>())
  }

  factory<FeatureFlipRepository> {
    FeatureFlipRepository(get<LocalDataSource>(), get<IdFlagStore>(), get<AppDispatchers>())
  }

  factory<RepositoryHolder> { RepositoryHolder(get<FeatureFlipRepository>()) }

  factory<FeatureToggleChecker> { FeatureToggleChecker(get<FeatureFlipRepository>()) }

  factory<RepositoryDispatcherHolder> {
    RepositoryDispatcherHolder(get<FeatureFlipRepository>(), get<AppDispatchers>())
  }

  factory<FeatureFlipActions> { FeatureFlipActions(get<FeatureFlipRepository>()) }

  factory<FeatureFlipSettings> { FeatureFlipSettings(get<FeatureFlipRepository>()) }

  factory<FeatureFlipAnalytics> { FeatureFlipAnalytics(get<FeatureFlipRepository>()) }
}
