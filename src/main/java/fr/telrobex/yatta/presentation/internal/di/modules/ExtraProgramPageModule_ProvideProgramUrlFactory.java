/*
 * Supplies the program URL String from ExtraProgramPageModule.provideProgramUrl. Each get() asks
 * the module again, and a null URL raises a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtraProgramPageModule_ProvideProgramUrlFactory implements Provider<String> {
  private final ExtraProgramPageModule module;

  public ExtraProgramPageModule_ProvideProgramUrlFactory(ExtraProgramPageModule module) {
    this.module = module;
  }

  /**
   * It has no inputs beyond the module instance.
   */
  public static String provideProgramUrl(ExtraProgramPageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgramUrl());
  }

  @Override
  public String get() {
    return provideProgramUrl(module);
  }
}
