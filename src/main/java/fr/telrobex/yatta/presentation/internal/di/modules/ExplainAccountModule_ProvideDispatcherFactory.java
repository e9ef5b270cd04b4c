/*
 * Supplies the CoroutineDispatcher chosen by ExplainAccountModule.provideDispatcher. It asks the
 * module again on every get() and throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ExplainAccountModule_ProvideDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final ExplainAccountModule module;

  public ExplainAccountModule_ProvideDispatcherFactory(ExplainAccountModule module) {
    this.module = module;
  }

  /**
   * There is no other dependency, so the dispatcher depends only on the module's own state.
   */
  public static CoroutineDispatcher provideDispatcher(ExplainAccountModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher(module);
  }
}
