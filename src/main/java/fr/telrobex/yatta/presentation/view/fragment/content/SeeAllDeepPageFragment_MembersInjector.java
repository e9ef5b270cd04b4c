/*
 * Assigns the see-all view model to an existing fragment's field, leaving it null if null is
 * passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.content;

import fr.telrobex.yatta.presentation.presenter.SeeAllViewModel;

public final class SeeAllDeepPageFragment_MembersInjector {
  public static void injectViewModel(SeeAllDeepPageFragment instance, SeeAllViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
