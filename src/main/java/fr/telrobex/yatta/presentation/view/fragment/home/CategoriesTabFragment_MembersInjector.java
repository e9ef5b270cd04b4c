/*
 * Assigns the categories tab view model to an existing fragment's field, leaving it null if null
 * is passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel;

public final class CategoriesTabFragment_MembersInjector {
  public static void injectViewModel(CategoriesTabFragment instance,
      CategoriesTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
