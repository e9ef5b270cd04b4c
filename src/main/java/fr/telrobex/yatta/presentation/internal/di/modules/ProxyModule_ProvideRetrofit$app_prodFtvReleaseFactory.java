/*
 * Provides ProxyModule's Retrofit, which needs an Android Context: the factory holds the module
 * and a Context provider, and get() resolves a Context and passes both to the module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory of ProxyModule's Retrofit, written from its callers in the generated components.
 */
public final class ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory implements Provider<Retrofit> {
  private final ProxyModule module;

  private final Provider<Context> contextProvider;

  public ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory(ProxyModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // The Context is fetched from its provider on every get(), and the module is called each time,
    // so this factory itself keeps no Retrofit between calls.
    return provideRetrofit$app_prodFtvRelease(module, contextProvider.get());
  }

  public static ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory create(ProxyModule module,
      Provider<Context> contextProvider) {
    return new ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory(module, contextProvider);
  }

  public static Retrofit provideRetrofit$app_prodFtvRelease(ProxyModule instance, Context context) {
    // A null Retrofit from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit$telrobex_apps(context));
  }
}
