/*
 * Drives the favorite programs section of the My Space tab. setView must be called before
 * initialize, because getPrograms hands the lateinit view to the observer. initialize resets the
 * inherited retry and loading state, then runs the use case through executeOn. The observer
 * reports back through a weak presenter reference: a list is rendered or shown as no data,
 * completion hides loading, and failure hides loading, shows retry and renders an error.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.annotation.VisibleForTesting

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.program.interactor.GetFavoriteProgramsUseCase
import fr.telrobex.yatta.presentation.presenter.section.BaseSectionPresenter
import fr.telrobex.yatta.presentation.presenter.section.executeOn
import fr.telrobex.yatta.presentation.view.views.account.sections.FavoriteProgramsSectionInMySpaceTabView

class FavoriteProgramsSectionInMySpaceTabPresenter(
    private val favoriteProgramsUseCase: GetFavoriteProgramsUseCase,
    private val sendEventUseCase: SendEventUseCase
) : BaseSectionPresenter<Program>() {

    private lateinit var favoriteProgramsSectionView: FavoriteProgramsSectionInMySpaceTabView

    fun initialize() {
        hideRetry()
        showLoading()
        getPrograms()
    }

    /**
     * An empty list calls noData instead of rendering an empty section.
     */
    @VisibleForTesting
    fun showCollection(collection: Collection<Program>) {
        if (collection.isNotEmpty()) {
            favoriteProgramsSectionView.renderFavoritePrograms(collection)
        } else {
            favoriteProgramsSectionView.noData()
        }
    }

    /**
     * Registers the view with the base presenter for its loading and retry calls, and keeps a
     * typed reference for the section-specific calls.
     */
    fun setView(programsSectionInMySpaceView: FavoriteProgramsSectionInMySpaceTabView) {
        super.setView(programsSectionInMySpaceView)
        this.favoriteProgramsSectionView = programsSectionInMySpaceView
    }

    private fun getPrograms() {
        FavoriteProgramsSectionObserver(favoriteProgramsSectionView, this).executeOn { favoriteProgramsUseCase() }
    }

    private fun renderError(message: String) {
        favoriteProgramsSectionView.showError(message)
    }

    /**
     * Each callback first reads the presenter from presenterWeakReference, and when get() returns
     * null the callback does nothing.
     */
    private class FavoriteProgramsSectionObserver(
        view: FavoriteProgramsSectionInMySpaceTabView,
        presenter: FavoriteProgramsSectionInMySpaceTabPresenter
    ) : DefaultObserver<List<Program>, FavoriteProgramsSectionInMySpaceTabView, FavoriteProgramsSectionInMySpaceTabPresenter>(view, presenter) {

        override fun onComplete() {
            (presenterWeakReference.get() as FavoriteProgramsSectionInMySpaceTabPresenter?)?.hideLoading()
        }

        override fun onNext(model: List<Program>) {
            (presenterWeakReference.get() as FavoriteProgramsSectionInMySpaceTabPresenter?)?.showCollection(model)
        }

        /**
         * The view always receives the fixed "SECTION_ERROR" text, never the message of e.
         */
        override fun onError(e: Throwable) {
            (presenterWeakReference.get() as FavoriteProgramsSectionInMySpaceTabPresenter?)?.run {
                hideLoading()
                showRetry()
                renderError("SECTION_ERROR")
            }
        }
    }
}
