/*
 * Dagger factory that builds a Tracker from XitiModule using a Context from another provider.
 * get() resolves the Context first and then hands it to the static helper. The helper calls the
 * module's provideTracker$telrobex_apps and rejects a null result with a NullPointerException.
 * create() is a static shortcut for the constructor.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import com.atinternet.tracker.Tracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class XitiModule_ProvideTracker$app_prodReleaseFactory implements Provider {
  private final XitiModule module;

  private final Provider<Context> contextProvider;

  public XitiModule_ProvideTracker$app_prodReleaseFactory(XitiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    // contextProvider is asked again on every get(), and no Tracker is cached, so each call
    // reaches the module afresh.
    return provideTracker$app_prodRelease(module, contextProvider.get());
  }

  public static XitiModule_ProvideTracker$app_prodReleaseFactory create(
      XitiModule module, Provider<Context> contextProvider) {
    return new XitiModule_ProvideTracker$app_prodReleaseFactory(module, contextProvider);
  }

  public static Tracker provideTracker$app_prodRelease(XitiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTracker$telrobex_apps(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
