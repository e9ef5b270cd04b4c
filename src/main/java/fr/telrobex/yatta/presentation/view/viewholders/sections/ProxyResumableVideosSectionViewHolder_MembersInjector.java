/*
 * Stores the given ResumableVideoViewModel in the viewModel field of a
 * ProxyResumableVideosSectionViewHolder, overwriting whatever was there.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.ResumableVideoViewModel;

public final class ProxyResumableVideosSectionViewHolder_MembersInjector {
  public static void injectViewModel(ProxyResumableVideosSectionViewHolder instance,
      ResumableVideoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
