/*
 * Hands out the SharedPreferences that SharedPreferencesModule builds from the given Context. The
 * static method passes the Context to the module and throws NullPointerException if the module
 * returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_prodFtvReleaseFactory {
  public static SharedPreferences provideSharedPreferences$app_prodFtvRelease(
      SharedPreferencesModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences$telrobex_apps(context));
  }
}
