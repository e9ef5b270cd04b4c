/*
 * Writes the two view models a PlayerPageFragment uses into its fields: the page model goes to
 * viewModel and the offline model to offLineViewModel, each in its own static method.
 */
package fr.telrobex.yatta.presentation.view.fragment.player;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel;

public final class PlayerPageFragment_MembersInjector {
  public static void injectViewModel(PlayerPageFragment instance, PlayerPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectOffLineViewModel(PlayerPageFragment instance,
      OffLineViewModel offLineViewModel) {
    instance.offLineViewModel = offLineViewModel;
  }
}
