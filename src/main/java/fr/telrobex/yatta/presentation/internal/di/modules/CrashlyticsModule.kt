/*
 * Dagger module exposing Firebase Crashlytics. Each provision returns the shared instance from
 * getInstance().
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.Module
import dagger.Provides

@Module
class CrashlyticsModule {
    @Provides
    internal fun provideCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }
}
