/*
 * Loads a headlines section by id and moves its view through loading, content, empty and error
 * states. setView must run before initialize or execute, since the view field is lateinit. The use
 * case reports back through an observer that reaches the presenter by weak reference, so results
 * that arrive after the presenter is collected are dropped.
 */
package fr.telrobex.yatta.presentation.presenter.video

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.interactor.GetHeadlinesUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.presentation.presenter.section.BaseSectionPresenter
import fr.telrobex.yatta.presentation.view.views.sections.HeadlinesSectionView

open class HeadlinesSectionPresenter(private val getHeadlinesUseCase: GetHeadlinesUseCase,
																		 sendEventUseCase: SendEventUseCase) : BaseSectionPresenter<Content>(
		getHeadlinesUseCase) {

	private lateinit var headlinesSectionView: HeadlinesSectionView
	/**
	 * Stays -1 until initialize(Int) sets it; the no-argument initialize and execute reuse the
	 * last id stored.
	 */
	private var headlinesId = -1

	fun initialize(headlinesId: Int) {
		this.headlinesId = headlinesId
		initialize()
	}

	fun initialize() {
		hideRetry()
		showLoading()
		execute()
	}

	fun execute() {
		getHeadlinesUseCase.execute(HeadlineListObserver(headlinesSectionView, this), this.headlinesId)
	}

	fun setView(view: HeadlinesSectionView) {
		this.headlinesSectionView = view
		super.setView(view)
	}

	fun showCollection(collection: Collection<Content>) {
		headlinesSectionView.apply {
			// An empty list shows the no-data state rather than rendering an empty section.
			if (collection.isNotEmpty()) renderContents(collection) else noData()
		}
	}

	private fun renderError(message: String) {
		showError(message)
		showRetry()
	}

	private class HeadlineListObserver(headlinesView: HeadlinesSectionView, presenter: HeadlinesSectionPresenter) : DefaultObserver<List<Content>, HeadlinesSectionView, HeadlinesSectionPresenter>(headlinesView, presenter) {

		override fun onComplete() {
			presenterWeakReference.get()?.hideLoading()
		}

		/**
		 * The spinner is not hidden here; it waits for onComplete, or for onError on failure.
		 */
		override fun onNext(model: List<Content>) {
			presenterWeakReference.get()?.showCollection(model)
		}

		override fun onError(e: Throwable) {
			presenterWeakReference.get()?.apply {
				hideLoading()
				renderError(SECTION_ERROR)
			}
		}
	}

	companion object {
		private const val SECTION_ERROR = "SECTION_ERROR"
	}
}
