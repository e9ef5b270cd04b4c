/*
 * Wraps RemoteConfigModule's remote config in a javax.inject Provider: get() calls the module
 * through the static provide method on every request, and create builds the factory from a module
 * instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.remoteConfig.RemoteConfig;

import javax.inject.Provider;

/**
 * Factory of RemoteConfigModule's remote config, written from its callers in the generated
 * components.
 */
public final class RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory implements Provider<RemoteConfig> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig$app_prodFtvRelease(module);
  }

  public static RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory(module);
  }

  public static RemoteConfig provideRemoteConfig$app_prodFtvRelease(RemoteConfigModule instance) {
    // checkNotNullFromProvides turns a null config from the module into a NullPointerException, so
    // an injected RemoteConfig is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig$telrobex_apps());
  }
}
