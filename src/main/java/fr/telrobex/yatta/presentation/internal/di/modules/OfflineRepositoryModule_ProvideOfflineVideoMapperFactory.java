/*
 * Supplies a VideoOfflineEntityDataMapper from OfflineRepositoryModule.provideOfflineVideoMapper,
 * calling the module on every get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper;

import javax.inject.Provider;

public final class OfflineRepositoryModule_ProvideOfflineVideoMapperFactory implements Provider<VideoOfflineEntityDataMapper> {
  private final OfflineRepositoryModule module;

  public OfflineRepositoryModule_ProvideOfflineVideoMapperFactory(OfflineRepositoryModule module) {
    this.module = module;
  }

  /**
   * Takes no database or Context, only the module. A null mapper throws a NullPointerException
   * rather than being injected.
   */
  public static VideoOfflineEntityDataMapper provideOfflineVideoMapper(
      OfflineRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineVideoMapper());
  }

  @Override
  public VideoOfflineEntityDataMapper get() {
    return provideOfflineVideoMapper(module);
  }
}
