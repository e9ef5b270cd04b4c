package fr.telrobex.yatta.presentation.presenter.search;

import fr.telrobex.yatta.domain.category.CategoryInCategoriesSectionInSearchHomeModel;
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView;

import java.util.Collection;

/**
 * Interface that represents a View that will use to load data.
 */
public interface CategoriesSectionInSearchHomeView extends LoadDataView {

  /**
   * Paired with noData, which is called when there are no categories to show.
   */
  void renderCategoryCollection(Collection<CategoryInCategoriesSectionInSearchHomeModel> categoryModelCollection);

  void noData();
}
