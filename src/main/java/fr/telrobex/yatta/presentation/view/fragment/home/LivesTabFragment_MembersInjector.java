/*
 * Assigns the lives tab view model to an existing fragment's field, leaving it null if null is
 * passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel;

public final class LivesTabFragment_MembersInjector {
  public static void injectViewModel(LivesTabFragment instance, LivesTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
