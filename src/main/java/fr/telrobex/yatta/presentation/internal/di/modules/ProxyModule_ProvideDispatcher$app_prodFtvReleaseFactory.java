/*
 * A javax.inject Provider of the coroutine dispatcher: get() asks ProxyModule for it on each call
 * and keeps nothing between calls. The static create and provide methods let a caller build the
 * factory, or get the value without building one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory of ProxyModule's dispatcher, written from its callers in the generated components.
 */
public final class ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory implements Provider<CoroutineDispatcher> {
  private final ProxyModule module;

  public ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher$app_prodFtvRelease(module);
  }

  public static ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory create(ProxyModule module) {
    return new ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory(module);
  }

  public static CoroutineDispatcher provideDispatcher$app_prodFtvRelease(ProxyModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null dispatcher.
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher$telrobex_apps());
  }
}
