/*
 * Sends onboarding analytics: a screen event and a Piano page template for each page shown, and a
 * click event from the last page. Each call starts two coroutines, one on viewModelScope's
 * dispatcher and one on the injected dispatcher, so the order in which they finish is not fixed.
 * Nothing is stored between calls.
 */
package fr.telrobex.yatta.presentation.presenter.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.tracking.models.getPageTag
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class OnBoardingViewModel(
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * pageNumber is passed unchanged to the screen event and turned into a Piano page tag by
     * getPageTag.
     */
    fun sendPageTemplate(pageNumber: Int) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.OnBoardingPages(pageNumber)) }
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoTemplatePage(
                    WithoutMarker.Default.buildMarkerWithDynamicPage(
                            PianoContextValues.ONBOARDING,
                            getPageTag(pageNumber)
                    )
            )
        }
    }

    /**
     * true maps to the IGNORE login key and false to SIGN_UP; the same flag also goes into the
     * tracking click event.
     */
    fun sendPianoEvent(hasClickedOnIgnoreButton: Boolean) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.LastOnBoardingPage(hasClickedOnIgnoreButton)) }
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(
                    Click.Login(
                            if (hasClickedOnIgnoreButton)
                                PianoLoginEventKeys.IGNORE else PianoLoginEventKeys.SIGN_UP
                    )
            )
        }
    }

    /**
     * Sends still running in viewModelScope are cancelled when the ViewModel is cleared (the use
     * case holds no subscription of its own).
     */
    override fun onCleared() {
        super.onCleared()
    }
}
