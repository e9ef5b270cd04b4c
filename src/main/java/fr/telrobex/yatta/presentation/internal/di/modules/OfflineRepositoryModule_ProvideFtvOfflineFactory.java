/*
 * Supplies an FtvOfflineManager from OfflineRepositoryModule.provideFtvOffline, passing it a
 * Context resolved on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.player.offline.FtvOfflineManager;

import javax.inject.Provider;

public final class OfflineRepositoryModule_ProvideFtvOfflineFactory implements Provider<FtvOfflineManager> {
  private final OfflineRepositoryModule module;

  private final Provider<Context> context;

  public OfflineRepositoryModule_ProvideFtvOfflineFactory(OfflineRepositoryModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  /**
   * The manager is whatever the module returns for that Context. Nothing is cached here, and a
   * null manager throws a NullPointerException.
   */
  public static FtvOfflineManager provideFtvOffline(OfflineRepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFtvOffline(context));
  }

  @Override
  public FtvOfflineManager get() {
    return provideFtvOffline(module, context.get());
  }
}
