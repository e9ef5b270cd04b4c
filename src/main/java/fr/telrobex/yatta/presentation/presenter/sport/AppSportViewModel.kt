package fr.telrobex.yatta.presentation.presenter.sport

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase

/**
 * Accepting and declining the sport app install are reported as two distinct click events, one per
 * tap.
 */
class AppSportViewModel(private val sendEventUseCase: SendEventUseCase) {

    fun notifyDownloadClick() {
        sendEventUseCase.execute(TrackingEvent.Click.AcceptAppSportInstallation)
    }

    fun notifyDeclineClick() {
        sendEventUseCase.execute(TrackingEvent.Click.DeclineAppSportInstallation)
    }

}
