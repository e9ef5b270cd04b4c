/*
 * Reports onboarding analytics: a screen event for the page at the given position, and a click
 * event flagged by whether that page is the last one, each sent from its own IO coroutine.
 */
package fr.telrobex.yatta.presentation.presenter.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import kotlinx.coroutines.launch
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.common.Presenter

class OnBoardingPresenter(private val sendEventUseCase: SendEventUseCase) : Presenter {

	fun notifyVisibility(position: Int) {
		CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Screen.OnBoardingPages(position)) }
	}

	/**
	 * isLast goes into the event as it is given, so the caller decides which click counts as the
	 * last page.
	 */
	fun notifyClick(isLast: Boolean) {
		CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.LastOnBoardingPage(isLast)) }
	}


	override fun destroy() {
		// sending events is a coroutine call: no subscription is left to release
	}
}
