/*
 * Supplies GetDeeplinkInfoService to the deeplink graph. get() pulls the Retrofit from its
 * provider on every call and passes it, with the module, to the static provideService, which
 * callers that already hold a Retrofit can also use. No instance is cached, so each get() yields a
 * new service proxy.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GetDeeplinkInfoService;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory of DeeplinkModule's GetDeeplinkInfoService, written from its caller in
 * DaggerDeeplinkComponent.
 */
public final class DeeplinkModule_ProvideServiceFactory implements Provider<GetDeeplinkInfoService> {
  private final DeeplinkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeeplinkModule_ProvideServiceFactory(DeeplinkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetDeeplinkInfoService get() {
    return provideService(module, retrofitProvider.get());
  }

  /**
   * A null return from the module throws NullPointerException.
   */
  public static GetDeeplinkInfoService provideService(DeeplinkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
