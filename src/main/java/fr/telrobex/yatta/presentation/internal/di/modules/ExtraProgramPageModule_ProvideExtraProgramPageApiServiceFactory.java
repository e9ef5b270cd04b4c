/*
 * Supplies an ExtraProgramPageApiService that ExtraProgramPageModule builds from a Retrofit
 * instance. get() resolves Retrofit first, then calls the module, and rejects a null service.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExtraProgramPageModule_ProvideExtraProgramPageApiServiceFactory implements Provider<ExtraProgramPageApiService> {
  private final ExtraProgramPageModule module;

  /**
   * Read once per get(). Whether the same Retrofit object is reused depends on the binding behind
   * this provider.
   */
  private final Provider<Retrofit> retrofit;

  public ExtraProgramPageModule_ProvideExtraProgramPageApiServiceFactory(
      ExtraProgramPageModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  public static ExtraProgramPageApiService provideExtraProgramPageApiService(
      ExtraProgramPageModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraProgramPageApiService(retrofit));
  }

  @Override
  public ExtraProgramPageApiService get() {
    return provideExtraProgramPageApiService(module, retrofit.get());
  }
}
