/*
 * Supplies the tag path string from TagPageModule and rejects a null value with a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagPageModule_ProvideTagPathFactory {
  public static String provideTagPath(TagPageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagPath());
  }
}
