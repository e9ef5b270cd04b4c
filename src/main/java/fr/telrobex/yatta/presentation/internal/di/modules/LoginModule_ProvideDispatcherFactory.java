/*
 * Supplies the CoroutineDispatcher from LoginModule.provideDispatcher on each get(). It throws a
 * NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginModule_ProvideDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final LoginModule module;

  public LoginModule_ProvideDispatcherFactory(LoginModule module) {
    this.module = module;
  }

  /**
   * No dependency is passed in, so the module alone decides which dispatcher is returned.
   */
  public static CoroutineDispatcher provideDispatcher(LoginModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher(module);
  }
}
