/*
 * Provides ProxyModule's platform name string through the javax.inject Provider interface; each
 * get() call asks the module again, and the static helpers allow building the factory or calling
 * the module without an instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of ProxyModule's platform name, written from its callers in the generated components.
 */
public final class ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory implements Provider<String> {
  private final ProxyModule module;

  public ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePlatformForProxy$app_prodFtvRelease(module);
  }

  public static ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory create(ProxyModule module) {
    return new ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory(module);
  }

  public static String providePlatformForProxy$app_prodFtvRelease(ProxyModule instance) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // injected String.
    return Preconditions.checkNotNullFromProvides(instance.providePlatformForProxy$telrobex_apps());
  }
}
