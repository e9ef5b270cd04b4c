/*
 * Koin module that registers tracking objects as factories, so every get builds a new instance.
 * TrackingParams2, TrackingUrlConfig, TrackingUrlProvider and TrackingParams all resolve the
 * String qualified by TrackingUrlOwner plus TrackingClient. EntityDataMappers combines those four.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val trackingModule: Module = module {
  factory<AnalyticsSession> { AnalyticsSession() }

  factory<StabilityMarker> { StabilityMarker() }

  factory<AnalyticsScreen> { AnalyticsScreen() }

  factory<TrackingParams2> {
    // The String lookup needs the TrackingUrlOwner qualifier, so an unqualified String definition
    // would not satisfy it.
    val url = get<String>(named<TrackingUrlOwner>())
    val client = get<TrackingClient>()
    val environment = get<TrackingEnvironment>()
    TrackingParams2(url, environment, client)
  }

  factory<TrackingUrlConfig> {
    TrackingUrlConfig(get<String>(named<TrackingUrlOwner>()), get<TrackingClient>())
  }

  factory<TrackingUrlProvider> {
    TrackingUrlProvider(get<String>(named<TrackingUrlOwner>()), get<TrackingClient>())
  }

  factory<TrackingParams> {
    TrackingParams(get<String>(named<TrackingUrlOwner>()), get<TrackingClient>())
  }

  // Each of the four arguments is a fresh factory instance that is not shared with other
  // consumers.
  factory<EntityDataMappers> {
    EntityDataMappers(
      get<TrackingParams2>(),
      get<TrackingUrlConfig>(),
      get<TrackingUrlProvider>(),
      get<TrackingParams>()
    )
  }

  // Same definition as the first TrackingParams2 factory, declared a second time.
  factory<TrackingParams2> {
    val url = get<String>(named<TrackingUrlOwner>())
    val client = get<TrackingClient>()
    val environment = get<TrackingEnvironment>()
    TrackingParams2(url, environment, client)
  }
}
