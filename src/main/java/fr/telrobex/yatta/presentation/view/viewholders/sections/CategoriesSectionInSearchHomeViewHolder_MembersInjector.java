/*
 * Sets the categories section presenter on a CategoriesSectionInSearchHomeViewHolder from outside
 * the holder, and the field keeps whatever value is passed, null included.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.search.CategoriesSectionInSearchHomePresenter;

public final class CategoriesSectionInSearchHomeViewHolder_MembersInjector {
  public static void injectCategoriesSectionPresenter(CategoriesSectionInSearchHomeViewHolder instance,
      CategoriesSectionInSearchHomePresenter categoriesSectionPresenter) {
    instance.categoriesSectionPresenter = categoriesSectionPresenter;
  }
}
