/*
 * Supplies the YattaDatabase by passing a Context from its provider to
 * DatabaseModule.provideDatabase$telrobex_apps and rejecting a null result with a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.database.YattaDatabase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory implements Provider<YattaDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public YattaDatabase get() {
    // This object holds no database reference, so any single-instance rule has to come from the
    // module or from how this provider is wrapped.
    return provideDatabase$app_prodFtvRelease(module, contextProvider.get());
  }

  public static YattaDatabase provideDatabase$app_prodFtvRelease(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase$telrobex_apps(context));
  }
}
