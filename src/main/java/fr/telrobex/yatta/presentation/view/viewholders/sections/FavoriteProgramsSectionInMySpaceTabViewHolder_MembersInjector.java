/*
 * Stores the given FavoriteProgramsSectionInMySpaceTabPresenter in the programsSectionPresenter
 * field of the matching My Space view holder, by direct assignment without any null check.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsSectionInMySpaceTabPresenter;

public final class FavoriteProgramsSectionInMySpaceTabViewHolder_MembersInjector {
  public static void injectProgramsSectionPresenter(
      FavoriteProgramsSectionInMySpaceTabViewHolder instance,
      FavoriteProgramsSectionInMySpaceTabPresenter programsSectionPresenter) {
    instance.programsSectionPresenter = programsSectionPresenter;
  }
}
