/*
 * Dependency-injection module for analytics. It defines one shared PianoTracker singleton, while
 * factories build a new event tracker, tracking config and helper objects on every lookup.
 */
package unnamed

import android.content.Context

val serviceModule: Module = module {
    single<PianoTracker> { ClientFactory.create(get<Context>(), get()) }
    // EventTrackerImpl receives four consent listeners resolved by type, among them the
    // ScreenAnalyticsTracker and CrashlyticsEventLogger factories declared below, so each lookup
    // creates new listener instances too.
    factory<EventTracker> {
        EventTrackerImpl(
            userRepository = get(),
            consentListeners = listOf<ConsentListener>(
                get<ScreenAnalyticsTracker>(),
                get<AdvertisingConsentListener>(),
                get<CrashlyticsEventLogger>(),
                get<MeasurementConsentListener>()
            ),
            tracker = get(),
            environmentProval = get(),
            cmpWrapper = get(),
            sharedPreferencesManager = get(),
            dispatcherProval = get()
        )
    }
    factory {
        // The config copies appHolder and userIdHolder from the UserSession resolved at lookup
        // time.
        val userSession = get<UserSession>()
        TrackingConfig(
            appHolder = userSession.appHolder,
            userIdHolder = userSession.userIdHolder
        )
    }
    factory { SendEventUseCase(get()) }
    factory { CrashlyticsEventLogger(firebaseProval = get()) }
    factory { ScreenAnalyticsTracker(get()) }
    factory { FrontSource(get()) }
    factory { EmptyStableHolder() }
}
