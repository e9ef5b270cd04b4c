/*
 * Dagger factory that supplies the LoginUtils built by UserInfoRepositoryModule. get() delegates
 * to the static helper, which calls the module's provideLoginUtils$app_prodRelease method on each
 * call and throws a NullPointerException with the given message if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.user.repository.LoginUtils;

import javax.inject.Provider;

public final class UserInfoRepositoryModule_ProvideLoginUtils$app_prodReleaseFactory
    implements Provider {
  private final UserInfoRepositoryModule module;

  public UserInfoRepositoryModule_ProvideLoginUtils$app_prodReleaseFactory(UserInfoRepositoryModule module) {
    this.module = module;
  }

  @Override
  public LoginUtils get() {
    // Nothing is cached here, so each get() asks the module again.
    return provideLoginUtils$app_prodRelease(module);
  }

  public static LoginUtils provideLoginUtils$app_prodRelease(UserInfoRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginUtils$app_prodRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
