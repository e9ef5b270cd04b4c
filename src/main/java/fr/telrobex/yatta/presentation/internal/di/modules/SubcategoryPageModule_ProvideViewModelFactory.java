/*
 * Gets the subcategory page view model by passing the given SubcategoryPageViewModelFactory to
 * SubcategoryPageModule. The module's result comes back unchanged unless it is null, which throws.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel;

import javax.inject.Provider;

public final class SubcategoryPageModule_ProvideViewModelFactory {
  public static SubCategoryPageViewModel provideViewModel(SubcategoryPageModule instance,
      SubcategoryPageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
