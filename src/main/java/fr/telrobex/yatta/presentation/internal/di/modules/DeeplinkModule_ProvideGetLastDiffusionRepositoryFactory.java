/*
 * Exposes a GetLastDiffusionRepositoryImpl as the GetLastDiffusionRepository interface. get()
 * fetches the implementation from its provider, and
 * DeeplinkModule.provideGetLastDiffusionRepository returns the interface value, which must be
 * non-null or a NullPointerException is thrown.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GetLastDiffusionRepositoryImpl;
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository;

import javax.inject.Provider;

public final class DeeplinkModule_ProvideGetLastDiffusionRepositoryFactory implements Provider<GetLastDiffusionRepository> {
  private final DeeplinkModule module;

  /**
   * Holds a provider, so the implementation is only requested when get() runs.
   */
  private final Provider<GetLastDiffusionRepositoryImpl> repositoryProvider;

  public DeeplinkModule_ProvideGetLastDiffusionRepositoryFactory(DeeplinkModule module,
      Provider<GetLastDiffusionRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLastDiffusionRepository get() {
    // The implementation is fetched on every call; this object keeps no reference to an earlier
    // one.
    return provideGetLastDiffusionRepository(module, repositoryProvider.get());
  }

  public static GetLastDiffusionRepository provideGetLastDiffusionRepository(DeeplinkModule instance,
      GetLastDiffusionRepositoryImpl repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetLastDiffusionRepository(repository));
  }
}
