/*
 * Supplies LoginUtils from LoginUtilsModule each time get() runs, with no other inputs.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.user.repository.LoginUtils;

import javax.inject.Provider;

public final class LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory implements Provider<LoginUtils> {
  private final LoginUtilsModule module;

  public LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory(LoginUtilsModule module) {
    this.module = module;
  }

  public static LoginUtils provideLoginUtils$app_prodFtvRelease(LoginUtilsModule instance) {
    // Calls the module's provideLoginUtils$telrobex_apps under the public name
    // provideLoginUtils$app_prodFtvRelease. A null LoginUtils throws a NullPointerException, so
    // injection sites never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginUtils$telrobex_apps());
  }

  @Override
  public LoginUtils get() {
    return provideLoginUtils$app_prodFtvRelease(module);
  }
}
