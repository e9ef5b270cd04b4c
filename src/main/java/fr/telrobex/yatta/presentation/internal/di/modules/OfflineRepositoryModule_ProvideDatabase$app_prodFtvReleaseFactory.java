/*
 * Supplies the YattaDatabaseOffline instance by resolving a Context and passing it to
 * OfflineRepositoryModule.provideDatabase$telrobex_apps.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;

import javax.inject.Provider;

public final class OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory implements Provider<YattaDatabaseOffline> {
  private final OfflineRepositoryModule module;

  /**
   * Read on each get(). This provider keeps no database itself, so whether one instance is shared
   * depends on the module or on how this provider is wrapped.
   */
  private final Provider<Context> context;

  public OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory(
      OfflineRepositoryModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static YattaDatabaseOffline provideDatabase$app_prodFtvRelease(
      OfflineRepositoryModule instance, Context context) {
    // A null database throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase$telrobex_apps(context));
  }

  @Override
  public YattaDatabaseOffline get() {
    return provideDatabase$app_prodFtvRelease(module, context.get());
  }
}
