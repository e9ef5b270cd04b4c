/*
 * Supplies the subcategory id string held by SubcategoryPageModule, and fails with a
 * NullPointerException when the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubcategoryPageModule_ProvideSubcategoryIdFactory {
  public static String provideSubcategoryId(SubcategoryPageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubcategoryId());
  }
}
