/*
 * Puts the given PlaylistViewModel into the viewModel field of a ProxyPlaylistSectionViewHolder,
 * replacing any earlier value.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.PlaylistViewModel;

public final class ProxyPlaylistSectionViewHolder_MembersInjector {
  public static void injectViewModel(ProxyPlaylistSectionViewHolder instance,
      PlaylistViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
