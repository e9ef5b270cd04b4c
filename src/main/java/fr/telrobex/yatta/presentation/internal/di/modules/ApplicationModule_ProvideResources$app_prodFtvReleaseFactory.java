/*
 * Supplies Android Resources by calling ApplicationModule's provideResources$telrobex_apps on each
 * get() and throwing a NullPointerException if it returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResources$app_prodFtvReleaseFactory implements Provider<Resources> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideResources$app_prodFtvReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources$app_prodFtvRelease(module);
  }

  /**
   * Takes only the module, so the Resources come entirely from whatever state that module holds.
   */
  public static Resources provideResources$app_prodFtvRelease(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources$telrobex_apps());
  }
}
