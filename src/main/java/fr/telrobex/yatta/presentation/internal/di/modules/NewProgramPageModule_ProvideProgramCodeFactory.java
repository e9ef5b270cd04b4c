/*
 * Returns the module's program code string, and throws a NullPointerException when the module
 * yields null, so callers never receive a null code.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewProgramPageModule_ProvideProgramCodeFactory {
  public static String provideProgramCode(NewProgramPageModule instance) {
    return Preconditions.checkNotNull(instance.provideProgramCode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
