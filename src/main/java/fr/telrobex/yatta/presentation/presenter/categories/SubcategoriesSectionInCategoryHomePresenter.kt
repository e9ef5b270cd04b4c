/*
 * Turns a collection of contents into displayable subcategories and passes them to the view, or
 * calls noData when the collection is empty. setView must run before showCollection, because the
 * view field is lateinit and reading it unset throws.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.views.category.SubcategoriesSectionInCategoryHomeView

class SubcategoriesSectionInCategoryHomePresenter {
    private lateinit var subcategoriesSectionView: SubcategoriesSectionInCategoryHomeView

    fun showCollection(collection: Collection<Content>) {
        if (collection.isNotEmpty()) {
            subcategoriesSectionView.renderSubcategories(
                collection.map {
                    // Every element is cast to Category, so any other Content type throws a
                    // ClassCastException here.
                    val category = (it as Category)
                    // A missing id becomes 0 and a missing label becomes an empty string; the last
                    // two arguments are always null.
                    DisplayableSubcategory(
                        category.id?.toInt() ?: 0,
                        category.categoryCode,
                        category.viewType,
                        category.label ?: "",
                        category.image,
                        category.image3x4,
                        category.markerPiano,
                        null,
                        null
                    )
                }
            )
        } else {
            subcategoriesSectionView.noData()
        }
    }

    fun setView(view: SubcategoriesSectionInCategoryHomeView) {
        subcategoriesSectionView = view
    }
}
