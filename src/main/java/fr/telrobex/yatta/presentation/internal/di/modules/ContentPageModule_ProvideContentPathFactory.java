/*
 * Supplies the content path string from ContentPageModule.provideContentPath and throws a
 * NullPointerException when it is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentPageModule_ProvideContentPathFactory implements Provider<String> {
  private final ContentPageModule module;

  public ContentPageModule_ProvideContentPathFactory(ContentPageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideContentPath(module);
  }

  public static String provideContentPath(ContentPageModule instance) {
    // Only nullness is checked; the path is returned exactly as the module gives it.
    return Preconditions.checkNotNullFromProvides(instance.provideContentPath());
  }
}
