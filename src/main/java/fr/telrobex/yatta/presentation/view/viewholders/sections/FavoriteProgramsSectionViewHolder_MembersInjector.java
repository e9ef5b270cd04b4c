/*
 * Assigns a FavoriteProgramsInHomeTabViewModel to the viewModel field of a
 * FavoriteProgramsSectionViewHolder, storing the argument as given.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel;

public final class FavoriteProgramsSectionViewHolder_MembersInjector {
  public static void injectViewModel(FavoriteProgramsSectionViewHolder instance,
      FavoriteProgramsInHomeTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
