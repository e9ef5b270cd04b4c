/*
 * View contract for a category home section, adding subcategory rendering and an empty state to
 * the loading view.
 */
package fr.telrobex.yatta.presentation.view.views.category;

import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory;
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView;

import java.util.Collection;

public interface SubcategoriesSectionInCategoryHomeView extends LoadDataView {

    void renderSubcategories(Collection<DisplayableSubcategory> subcategories);

    /**
     * Called instead of rendering when nothing is available.
     */
    void noData();
}
