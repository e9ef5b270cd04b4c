/*
 * Writes the given HeadlinesSectionPresenter into a HeadlinesSectionViewHolder's
 * headlinesSectionPresenter field, the same presenter type used for collection sections.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.HeadlinesSectionPresenter;

public final class HeadlinesSectionViewHolder_MembersInjector {
  public static void injectHeadlinesSectionPresenter(HeadlinesSectionViewHolder instance,
      HeadlinesSectionPresenter headlinesSectionPresenter) {
    instance.headlinesSectionPresenter = headlinesSectionPresenter;
  }
}
