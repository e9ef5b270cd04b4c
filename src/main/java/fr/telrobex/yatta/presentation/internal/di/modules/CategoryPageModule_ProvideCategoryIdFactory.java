/*
 * Supplies the category identifier string from CategoryPageModule.provideCategoryId and rejects
 * null with a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryPageModule_ProvideCategoryIdFactory implements Provider<String> {
  private final CategoryPageModule module;

  public CategoryPageModule_ProvideCategoryIdFactory(CategoryPageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // The module is called again on every call; this object stores no identifier of its own.
    return provideCategoryId(module);
  }

  public static String provideCategoryId(CategoryPageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryId());
  }
}
