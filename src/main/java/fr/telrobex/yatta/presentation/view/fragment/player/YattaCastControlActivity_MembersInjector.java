/*
 * Sets both player view models on a YattaCastControlActivity: the page model into viewModel and
 * the video model into videoViewModel, each by a separate static method with no checks.
 */
package fr.telrobex.yatta.presentation.view.fragment.player;

import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel;

public final class YattaCastControlActivity_MembersInjector {
  public static void injectViewModel(YattaCastControlActivity instance,
      PlayerPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectVideoViewModel(YattaCastControlActivity instance,
      PlayerVideoViewModel videoViewModel) {
    instance.videoViewModel = videoViewModel;
  }
}
