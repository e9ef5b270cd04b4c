/*
 * Supplies the collection identifier string from CollectionModule.provideCollectionId and throws a
 * NullPointerException on null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectionModule_ProvideCollectionIdFactory implements Provider<String> {
  private final CollectionModule module;

  public CollectionModule_ProvideCollectionIdFactory(CollectionModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Nothing is cached here, so every call runs the module's provideCollectionId again.
    return provideCollectionId(module);
  }

  public static String provideCollectionId(CollectionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionId());
  }
}
