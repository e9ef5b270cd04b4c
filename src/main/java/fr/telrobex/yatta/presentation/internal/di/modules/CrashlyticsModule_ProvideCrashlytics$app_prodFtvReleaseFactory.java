/*
 * Supplies FirebaseCrashlytics from CrashlyticsModule.provideCrashlytics$telrobex_apps, which
 * takes no arguments; a null return makes the not-null check throw a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashlyticsModule_ProvideCrashlytics$app_prodFtvReleaseFactory implements Provider<FirebaseCrashlytics> {
  private final CrashlyticsModule module;

  public CrashlyticsModule_ProvideCrashlytics$app_prodFtvReleaseFactory(CrashlyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    // With no dependency providers, get() depends only on the module passed to the constructor.
    return provideCrashlytics$app_prodFtvRelease(module);
  }

  public static FirebaseCrashlytics provideCrashlytics$app_prodFtvRelease(CrashlyticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrashlytics$telrobex_apps());
  }
}
