/*
 * Supplies the Android Context held behind ApplicationModule. get() delegates to the static
 * helper, which calls provideContext$telrobex_apps and fails with a NullPointerException if that
 * call returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContext$app_prodFtvReleaseFactory implements Provider<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContext$app_prodFtvReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext$app_prodFtvRelease(module);
  }

  /**
   * Static path that gives the same result as calling the constructor; the module is only stored
   * here and is not read until get() runs.
   */
  public static ApplicationModule_ProvideContext$app_prodFtvReleaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContext$app_prodFtvReleaseFactory(module);
  }

  public static Context provideContext$app_prodFtvRelease(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext$telrobex_apps());
  }
}
