package fr.telrobex.yatta.presentation.presenter.user

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.common.Presenter

class OnBoardingPresenter(private val sendEventUseCase: SendEventUseCase) : Presenter {

	/**
	 * position is forwarded unchanged, so the event uses whatever page numbering the caller
	 * passes.
	 */
	fun notifyVisibility(position: Int) {
		sendEventUseCase.execute(TrackingEvent.Screen.OnBoardingPages(position))
	}

	fun notifyClick(isLast: Boolean) {
		sendEventUseCase.execute(TrackingEvent.Click.LastOnBoardingPage(isLast))
	}


	/**
	 * Clears the use case when the presenter is torn down.
	 */
	override fun destroy() {
		sendEventUseCase.clear()
	}
}
