/*
 * Reports user actions on the Okoo installation interstitial to analytics. Each public call fires
 * two sends through the use case: a tracking event or page template on the injected dispatcher,
 * and a Piano event built with the stored feature name. setEventFeature should be called first,
 * because feature is read when each Piano event is built.
 */
package fr.telrobex.yatta.presentation.presenter.okoo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class OkooViewModel(
        private val useCase: SendEventUseCase,
        private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Screen name attached to every Piano click and screen event; null until setEventFeature runs.
     */
    private var feature: String? = null

    fun notifyDownloadClick(buttonText: String) {
        viewModelScope.launch(dispatcher) { useCase.execute(TrackingEvent.Click.AcceptOkooInstallation) }
        sendPianoEvent(Click.InterstitialAction(feature, buttonText))
    }

    fun notifyDeclineClick(buttonText: String) {
        viewModelScope.launch(dispatcher) { useCase.execute(TrackingEvent.Click.DeclineOkooInstallation) }
        sendPianoEvent(Click.InterstitialAction(feature, buttonText))
    }

    fun trackPage() {
        viewModelScope.launch(dispatcher) {
            useCase.sendPianoTemplatePage(
                    WithoutMarker.Default.buildMarker(
                            PianoContextValues.OKOO
                    )
            )
        }
        sendPianoEvent(Screen.Interstitial(feature))
    }

    private fun sendPianoEvent(event: EventPage) {
        // Runs on viewModelScope's own dispatcher, not the injected one, so its order relative to
        // the paired send is not fixed.
        viewModelScope.launch {
            useCase.sendPianoEvent(event)
        }
    }

    fun setEventFeature(screenName: String) {
        this.feature = screenName
    }
}
