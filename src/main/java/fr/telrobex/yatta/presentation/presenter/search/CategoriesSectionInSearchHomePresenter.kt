/*
 * Loads the categories for a section of the search home and drives the view through loading, data,
 * empty, error and retry states. setView has to run before initialize, because getCategories hands
 * the lateinit view to the observer. initialize shows loading, hides retry and executes the use
 * case, and retry just runs initialize again. Results return through a nested observer that looks
 * the presenter up from presenterWeakReference and does nothing when that lookup yields null.
 */
package fr.telrobex.yatta.presentation.presenter.search

import fr.telrobex.yatta.domain.category.CategoryInCategoriesSectionInSearchHomeModel
import fr.telrobex.yatta.domain.category.interactor.GetCategoriesInCategoriesSectionInSearchHomeUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.presentation.presenter.section.BaseSectionPresenter

class CategoriesSectionInSearchHomePresenter(
    private val getCategoriesUseCase: GetCategoriesInCategoriesSectionInSearchHomeUseCase
) : BaseSectionPresenter<CategoryInCategoriesSectionInSearchHomeModel>(
        getCategoriesUseCase
    ) {

    /**
     * Reading this before setView throws UninitializedPropertyAccessException, so getCategories
     * depends on setView having been called.
     */
    private lateinit var categoriesSectionView: CategoriesSectionInSearchHomeView

    /**
     * Initializes the presenter by start retrieving the category list.
     */
    fun initialize() {
        showLoading()
        hideRetry()
        getCategories()
    }

    fun showCollection(collection: Collection<CategoryInCategoriesSectionInSearchHomeModel>) {
        // An empty result goes to noData instead of rendering an empty collection.
        if (!(collection.isNullOrEmpty())) categoriesSectionView.renderCategoryCollection(collection) else categoriesSectionView.noData()
    }

    fun setView(view: CategoriesSectionInSearchHomeView) {
        // The view is given to the base class and also kept here with its specific type for
        // renderCategoryCollection and noData.
        super.setView(view)
        this.categoriesSectionView = view
    }

    private fun getCategories() {
        getCategoriesUseCase.execute(CategoriesSectionInSearchHomeObserver(categoriesSectionView, this))
    }

    fun retry() {
        initialize()
    }

    private class CategoriesSectionInSearchHomeObserver(
        view: CategoriesSectionInSearchHomeView,
        presenter: CategoriesSectionInSearchHomePresenter
    ) : DefaultObserver<List<CategoryInCategoriesSectionInSearchHomeModel>, CategoriesSectionInSearchHomeView, CategoriesSectionInSearchHomePresenter>(view, presenter) {

        override fun onNext(model: List<CategoryInCategoriesSectionInSearchHomeModel>) {
            // The cast holds because this observer is only built with a
            // CategoriesSectionInSearchHomePresenter.
            val presenter = presenterWeakReference.get() as CategoriesSectionInSearchHomePresenter?
            if (presenter != null) {
                presenter.hideLoading()
                presenter.showCollection(model)
            }
        }

        override fun onError(e: Throwable) {
            val presenter = presenterWeakReference.get() as CategoriesSectionInSearchHomePresenter?
            if (presenter != null) {
                // Loading is hidden before the error and retry are shown, undoing what initialize
                // set up.
                presenter.hideLoading()
                presenter.showError("SECTION_ERROR")
                presenter.showRetry()
            }
        }
    }

}
