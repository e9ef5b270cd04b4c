/*
 * Assigns a ProgramPageReplayTabViewModel to the viewModel field of a ProgramReplayTabFragment.
 * The value is stored as given, null included.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayTabViewModel;

public final class ProgramReplayTabFragment_MembersInjector {
  public static void injectViewModel(ProgramReplayTabFragment instance,
      ProgramPageReplayTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
