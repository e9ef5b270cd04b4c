/*
 * Supplies a BookmarkDao from the YattaDatabase. get() fetches the database from its provider, and
 * DatabaseModule.provideFavoriteVideoDao$telrobex_apps returns a DAO for it, with null rejected by
 * a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory implements Provider<BookmarkDao> {
  private final DatabaseModule module;

  private final Provider<YattaDatabase> dbProvider;

  public DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory(DatabaseModule module,
      Provider<YattaDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BookmarkDao get() {
    // The database is fetched first, so an exception from the database provider propagates out of
    // get() and the module is never called.
    return provideFavoriteVideoDao$app_prodFtvRelease(module, dbProvider.get());
  }

  public static BookmarkDao provideFavoriteVideoDao$app_prodFtvRelease(DatabaseModule instance, YattaDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteVideoDao$telrobex_apps(db));
  }
}
