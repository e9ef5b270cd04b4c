/*
 * Assigns a SeasonPageViewModel to a SeasonPageFragment's viewModel field, and the fragment holds
 * it only after this runs.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel;

public final class SeasonPageFragment_MembersInjector {
  public static void injectViewModel(SeasonPageFragment instance, SeasonPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
