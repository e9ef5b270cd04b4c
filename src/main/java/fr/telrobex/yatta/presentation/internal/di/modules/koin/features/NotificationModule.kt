/*
 * Registers the Koin definitions for push notifications. A tracking delegate and a notification
 * builder feed the initializer, and the wrapper holds that initializer. One shared wrapper then
 * serves both the interstitial screen tracker and the notification handler.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.internal.receiver.AirshipNotificationBuilder
import fr.telrobex.yatta.data.internal.receiver.UAirshipInitializer
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.data.tracking.UAirshipInterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.internal.AirshipTrackingDelegate
import fr.telrobex.yatta.presentation.presenter.notifications.NotificationHandler
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.dsl.module

val notificationModule = module {
    // single keeps one delegate per Koin container, so the initializer and any other consumer
    // share the same instance.
    single { AirshipTrackingDelegate(get<SendEventUseCase>(), get<DispatcherProvider>()) }
    single { AirshipNotificationBuilder(get<TimeProvider>()) }
    single {
        // Needs a Context and a GetCurrentEnvironmentUseCase<Environment> from other modules; if
        // either is undefined, Koin throws when this is first resolved.
        UAirshipInitializer(
            get<Context>(),
            get<AirshipTrackingDelegate>(),
            get<GetCurrentEnvironmentUseCase<Environment>>(),
            get<AirshipNotificationBuilder>(),
        )
    }
    single { UAirshipWrapper(get<UAirshipInitializer>()) }
    // Bound to the interface type, so callers requesting InterstitialScreenTracker get a fresh
    // UAirshipInterstitialScreenTracker each time, wrapping the shared wrapper.
    factory<InterstitialScreenTracker> {
        UAirshipInterstitialScreenTracker(get<UAirshipWrapper>())
    }
    factory {
        NotificationHandler(
            get<UAirshipWrapper>(),
            get<SharedPreferencesManager>(),
            get<NotificationManagerCompat>(),
        )
    }
    // Resolves for NotificationHandler despite being declared after it, because Koin looks
    // definitions up lazily at creation time.
    factory { NotificationManagerCompat.from(get<Context>()) }
}
