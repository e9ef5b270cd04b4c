/*
 * Writes the subcategory page view model into an existing fragment's field directly, without
 * checking for null.
 */
package fr.telrobex.yatta.presentation.view.fragment.category;

import fr.telrobex.yatta.presentation.presenter.categories.subcategories.SubCategoryPageViewModel;

public final class SubcategoryPageFragment_MembersInjector {
  public static void injectViewModel(SubcategoryPageFragment instance,
      SubCategoryPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
