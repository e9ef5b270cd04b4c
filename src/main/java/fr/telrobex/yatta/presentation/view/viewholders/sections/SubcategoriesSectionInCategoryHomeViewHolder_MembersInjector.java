/*
 * Static setter that places a SubcategoriesSectionInCategoryHomePresenter into the holder's field.
 * Nothing else here touches the holder, so calling it twice just keeps the latter value.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.categories.SubcategoriesSectionInCategoryHomePresenter;

public final class SubcategoriesSectionInCategoryHomeViewHolder_MembersInjector {
  public static void injectSubcategoriesSectionPresenter(
      SubcategoriesSectionInCategoryHomeViewHolder instance,
      SubcategoriesSectionInCategoryHomePresenter subcategoriesSectionPresenter) {
    instance.subcategoriesSectionPresenter = subcategoriesSectionPresenter;
  }
}
