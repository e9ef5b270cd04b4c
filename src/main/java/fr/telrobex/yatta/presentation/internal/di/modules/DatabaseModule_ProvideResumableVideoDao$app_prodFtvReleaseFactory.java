/*
 * Supplies a ResumableVideoDao by fetching the YattaDatabase from its provider and passing it to
 * DatabaseModule.provideResumableVideoDao$telrobex_apps. A null DAO makes checkNotNullFromProvides
 * throw a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory implements Provider<ResumableVideoDao> {
  private final DatabaseModule module;

  /**
   * Holds a provider rather than a database, so the database is only requested when get() runs,
   * not when this object is built.
   */
  private final Provider<YattaDatabase> dbProvider;

  public DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory(DatabaseModule module,
      Provider<YattaDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ResumableVideoDao get() {
    return provideResumableVideoDao$app_prodFtvRelease(module, dbProvider.get());
  }

  public static ResumableVideoDao provideResumableVideoDao$app_prodFtvRelease(DatabaseModule instance,
      YattaDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideResumableVideoDao$telrobex_apps(db));
  }
}
