/*
 * Sets up the Koin bindings for analytics and tracking. TrackingConfig takes its values from
 * Environment and feeds the single Piano repository. The AnalyticsRepository dispatcher combines
 * that Piano tracker with four other trackers. Koin resolves each get() only when an instance is
 * requested, so the declarations can appear in any order.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.factories.PianoTrackingFactory
import fr.telrobex.tracking.models.TrackingConfig
import fr.telrobex.yatta.data.analytics.AnalyticsDispatcherRepository
import fr.telrobex.yatta.data.analytics.trackers.AdjustTracker
import fr.telrobex.yatta.data.analytics.trackers.CrashlyticsTracker
import fr.telrobex.yatta.data.analytics.trackers.DmpTracker
import fr.telrobex.yatta.data.analytics.trackers.FirebaseAnalyticsWrapper
import fr.telrobex.yatta.data.analytics.trackers.FirebaseTracker
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.dsl.module
import unnamed.FirebaseProvider

val trackingModule = module {

    // Declared as single, so it is built once per Koin container on first lookup, using the
    // TrackingConfig from that moment; later Environment changes do not reach it.
    single<TrackingPianoRepository> {
        PianoTrackingFactory.make(
            context = get(),
            config = get(),
        )
    }

    // As a factory, every resolution creates a new dispatcher and, through the tracker factories
    // below, new FirebaseTracker, CrashlyticsTracker and the other tracker instances, in the order
    // listed.
    factory<AnalyticsRepository> {
        AnalyticsDispatcherRepository(
            userInfoRepository = get(),
            trackers = listOf(
                get<FirebaseTracker>(),
                get<AdjustTracker>(),
                get<CrashlyticsTracker>(),
                get<DmpTracker>(),
            ),
            pianoTracker = get(),
            getCurrentEnvironmentUseCase = get(),
            cmpWrapper = get(),
            dispatcherProvider = get(),
            sharedPreferencesManager = get()
        )
    }

    // A new config is read from the current Environment on each lookup, copying its piano site id
    // and domain.
    factory {
        val environment = get<Environment>()
        TrackingConfig(
            id = environment.pianoSiteId,
            domain = environment.pianoDomain,
        )
    }

    factory { SendEventUseCase(analyticsRepository = get<AnalyticsRepository>()) }

    factory { CrashlyticsTracker(crashlyticsCore = get<FirebaseCrashlytics>()) }
    // Kept as single so every CrashlyticsTracker factory instance wraps the same
    // FirebaseCrashlytics object.
    single { FirebaseCrashlytics.getInstance() }
    factory { FirebaseTracker(analyticsWrapper = get<FirebaseAnalyticsWrapper>()) }
    factory { FirebaseAnalyticsWrapper(context = get<Context>()) }
    single { FirebaseProvider(context = get<Context>()) }

    factory { TrackingEntityDataMapper() }
}
