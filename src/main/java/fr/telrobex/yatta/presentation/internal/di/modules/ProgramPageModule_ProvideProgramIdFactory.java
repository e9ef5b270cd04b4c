/*
 * Returns the program id string that the module supplies, and throws a NullPointerException when
 * the module yields null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramPageModule_ProvideProgramIdFactory {
  public static String provideProgramId(ProgramPageModule instance) {
    return Preconditions.checkNotNull(instance.provideProgramId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
