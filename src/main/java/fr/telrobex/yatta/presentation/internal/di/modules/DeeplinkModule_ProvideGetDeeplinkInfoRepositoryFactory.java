/*
 * Exposes a GetDeeplinkInfoRepositoryImpl, fetched from its provider, as the
 * GetDeeplinkInfoRepository interface by passing it through
 * DeeplinkModule.provideGetDeeplinkInfoRepository, whose result is checked for null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GetDeeplinkInfoRepositoryImpl;
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository;

import javax.inject.Provider;

public final class DeeplinkModule_ProvideGetDeeplinkInfoRepositoryFactory implements Provider<GetDeeplinkInfoRepository> {
  private final DeeplinkModule module;

  /**
   * Typed on the concrete class; code asking for the interface gets the module's result built from
   * it.
   */
  private final Provider<GetDeeplinkInfoRepositoryImpl> repositoryProvider;

  public DeeplinkModule_ProvideGetDeeplinkInfoRepositoryFactory(DeeplinkModule module,
      Provider<GetDeeplinkInfoRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeeplinkInfoRepository get() {
    return provideGetDeeplinkInfoRepository(module, repositoryProvider.get());
  }

  public static GetDeeplinkInfoRepository provideGetDeeplinkInfoRepository(DeeplinkModule instance,
      GetDeeplinkInfoRepositoryImpl repository) {
    // A null from the module raises a NullPointerException here, so this interface binding never
    // yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetDeeplinkInfoRepository(repository));
  }
}
