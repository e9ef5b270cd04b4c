/*
 * Supplies the tag page API service from UnderTagRepositoryModule as a Dagger Provider.
 * Construction only stores the module and a Retrofit provider, and get() resolves Retrofit at call
 * time. The static method delegates to the module and throws NullPointerException on a null
 * result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.TagPageApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UnderTagRepositoryModule_ProvidesServiceFactory implements Provider<TagPageApiService> {
  private final UnderTagRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UnderTagRepositoryModule_ProvidesServiceFactory(UnderTagRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TagPageApiService get() {
    return providesService(module, retrofitProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; no Retrofit is resolved until get()
   * runs.
   */
  public static UnderTagRepositoryModule_ProvidesServiceFactory create(UnderTagRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UnderTagRepositoryModule_ProvidesServiceFactory(module, retrofitProvider);
  }

  public static TagPageApiService providesService(UnderTagRepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesService(retrofit));
  }
}
