/*
 * Base presenter that drives a LoadDataView and owns the use cases given to its constructor.
 * setView must come before any show or hide helper. The view is held weakly, so a helper call
 * simply does nothing once the view has been collected. destroy clears every owned use case.
 */
package fr.telrobex.yatta.presentation.presenter.section

import dagger.internal.Preconditions
import fr.telrobex.yatta.domain.internal.interactor.UseCase
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView
import java.lang.ref.WeakReference

abstract class BasePresenter(private vararg val useCases: UseCase<*, *>) : Presenter {

    /**
     * lateinit, so reading it before setView throws instead of returning null.
     */
    private lateinit var view: WeakReference<LoadDataView>

    override fun destroy() {
        releaseUseCases()
    }

    fun setView(view: LoadDataView) {
        Preconditions.checkNotNull(view, "Ensure that your Activity/Fragment implements LoadDataView")
        this.view = WeakReference(view)
    }

    protected fun showLoading() {
        Preconditions.checkNotNull(view, "You must call the method setView")
        // The safe call skips the update when the referenced view is already gone.
        view.get()?.showLoading()
    }

    protected fun hideLoading() {
        Preconditions.checkNotNull(view, "You must call the method setView")
        view.get()?.hideLoading()
    }

    protected fun showRetry() {
        Preconditions.checkNotNull(view, "You must call the method setView")
        view.get()?.showRetry()
    }

    protected fun hideRetry() {
        Preconditions.checkNotNull(view, "You must call the method setView")
        view.get()?.hideRetry()
    }

    protected fun showError(message: String?) {
        Preconditions.checkNotNull(view, "You must call the method setView")
        view.get()?.showError(message)
    }

    private fun releaseUseCases() {
        // Clears each use case in the order it was passed to the constructor.
        useCases.forEach {
            it.clear()
        }
    }

    companion object
}
