/*
 * Sends an analytics click event when the user accepts or declines installing the sport app. Each
 * call starts its own IO coroutine that runs the use case.
 */
package fr.telrobex.yatta.presentation.presenter.sport

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase

class AppSportViewModel(private val sendEventUseCase: SendEventUseCase) {

    fun notifyDownloadClick() {
        // The scope is created for this one call and not kept, so nothing in this class can cancel
        // the launched job.
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.AcceptAppSportInstallation) }
    }

    fun notifyDeclineClick() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.DeclineAppSportInstallation) }
    }

}
