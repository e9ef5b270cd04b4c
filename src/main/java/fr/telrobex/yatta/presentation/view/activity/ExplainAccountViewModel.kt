/*
 * Sends login-wall analytics: a page view built for the WALL_LOGIN context, and click events that
 * carry a login state. Both calls launch on the IO dispatcher in viewModelScope, so they run off
 * the main thread and are cancelled when the ViewModel is cleared.
 */
package fr.telrobex.yatta.presentation.view.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ExplainAccountViewModel(
    dispatcherProvider: DispatcherProvider,
    private val sendEventUseCase: SendEventUseCase
) : ViewModel() {

    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    fun sendPageTemplate() {
        viewModelScope.launch(ioDispatcher) {
            WithoutMarker.Default.buildMarker(PianoContextValues.WALL_LOGIN).let {
                sendEventUseCase.sendPianoTemplatePage(it)
            }
        }
    }

    /**
     * Wraps the given state in Click.Login before sending it.
     */
    fun sendPianoEvent(state: PianoLoginEventKeys) {
        viewModelScope.launch(ioDispatcher) {
            sendEventUseCase.sendPianoEvent(Click.Login(state))
        }
    }
}
