/*
 * Puts the given ResultsPageViewModel into the viewModel field of a ResultsPageFragment,
 * overwriting any earlier value.
 */
package fr.telrobex.yatta.presentation.view.fragment.result;

import fr.telrobex.yatta.presentation.presenter.result.ResultsPageViewModel;

public final class ResultsPageFragment_MembersInjector {
  public static void injectViewModel(ResultsPageFragment instance,
      ResultsPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
