/*
 * Gives a CollectionsSectionViewHolder a HeadlinesSectionPresenter, the same type the headlines
 * view holder takes, by assigning it to its field.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.HeadlinesSectionPresenter;

public final class CollectionsSectionViewHolder_MembersInjector {
  public static void injectHeadlinesSectionPresenter(CollectionsSectionViewHolder instance,
      HeadlinesSectionPresenter headlinesSectionPresenter) {
    instance.headlinesSectionPresenter = headlinesSectionPresenter;
  }
}
