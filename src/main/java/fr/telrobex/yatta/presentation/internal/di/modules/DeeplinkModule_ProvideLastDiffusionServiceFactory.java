/*
 * Supplies a GetLastDiffusionService by handing a Retrofit instance from its provider to
 * DeeplinkModule.provideLastDiffusionService, and throws a NullPointerException when that returns
 * null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GetLastDiffusionService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeeplinkModule_ProvideLastDiffusionServiceFactory implements Provider<GetLastDiffusionService> {
  private final DeeplinkModule module;

  /**
   * A Provider, so Retrofit is not requested until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DeeplinkModule_ProvideLastDiffusionServiceFactory(DeeplinkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetLastDiffusionService get() {
    // Retrofit is requested on each call, and this object caches no service instance.
    return provideLastDiffusionService(module, retrofitProvider.get());
  }

  public static GetLastDiffusionService provideLastDiffusionService(DeeplinkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLastDiffusionService(retrofit));
  }
}
