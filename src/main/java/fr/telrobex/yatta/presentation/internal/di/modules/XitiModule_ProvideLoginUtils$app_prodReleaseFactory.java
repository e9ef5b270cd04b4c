/*
 * Dagger factory that supplies LoginUtils from XitiModule. get() forwards to the static helper,
 * which calls the module's provideLoginUtils$telrobex_apps method and turns a null result into a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.user.repository.LoginUtils;

import javax.inject.Provider;

public final class XitiModule_ProvideLoginUtils$app_prodReleaseFactory implements Provider {
  private final XitiModule module;

  public XitiModule_ProvideLoginUtils$app_prodReleaseFactory(XitiModule module) {
    this.module = module;
  }

  @Override
  public LoginUtils get() {
    return provideLoginUtils$app_prodRelease(module);
  }

  public static LoginUtils provideLoginUtils$app_prodRelease(XitiModule instance) {
    // The module method called here has a different suffix from this factory's own method name.
    return Preconditions.checkNotNull(instance.provideLoginUtils$telrobex_apps(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
