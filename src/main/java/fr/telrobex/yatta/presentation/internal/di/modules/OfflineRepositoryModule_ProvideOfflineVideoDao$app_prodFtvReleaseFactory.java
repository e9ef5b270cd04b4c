/*
 * Supplies the VideoOfflineDao by first resolving a YattaDatabaseOffline and then asking
 * OfflineRepositoryModule for the DAO from it, so the DAO depends on the database binding.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;

import javax.inject.Provider;

public final class OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory implements Provider<VideoOfflineDao> {
  private final OfflineRepositoryModule module;

  /**
   * Resolved on each get() before the module call. An exception from this provider propagates
   * before provideOfflineVideoDao$telrobex_apps is called.
   */
  private final Provider<YattaDatabaseOffline> db;

  public OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory(
      OfflineRepositoryModule module, Provider<YattaDatabaseOffline> db) {
    this.module = module;
    this.db = db;
  }

  public static VideoOfflineDao provideOfflineVideoDao$app_prodFtvRelease(
      OfflineRepositoryModule instance, YattaDatabaseOffline db) {
    // A null DAO throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineVideoDao$telrobex_apps(db));
  }

  @Override
  public VideoOfflineDao get() {
    return provideOfflineVideoDao$app_prodFtvRelease(module, db.get());
  }
}
