/*
 * Supplies the composite identifier string from CompositePageModule.provideCompositeId and throws
 * a NullPointerException if it is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompositePageModule_ProvideCompositeIdFactory implements Provider<String> {
  private final CompositePageModule module;

  public CompositePageModule_ProvideCompositeIdFactory(CompositePageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCompositeId(module);
  }

  public static String provideCompositeId(CompositePageModule instance) {
    // No format check is made; any non-null string returned by the module passes.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeId());
  }
}
