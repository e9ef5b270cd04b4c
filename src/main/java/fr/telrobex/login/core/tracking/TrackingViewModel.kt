/*
 * Lets screens send analytics calls without suspending. Each method starts a coroutine in
 * viewModelScope on the injected dispatcher and passes one object to TrackingRepository. The
 * caller returns at once, and sends that are still pending are cancelled when the ViewModel is
 * cleared.
 */
package fr.telrobex.login.core.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.tracking.models.Login
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

open class TrackingViewModel(
    private val repository: TrackingRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Always tags the event as a click. success has three states: null leaves the result null,
     * true maps to OK and false maps to KO. error and feature pass through unchanged.
     */
    fun sendPianoEvent(action: PianoLoginEventKeys, success: Boolean?, error: String? = null, feature: String? = null) {
        viewModelScope.launch(dispatcher) {
            repository.sendPianoEvent(
                Login(
                    PianoEventKeys.CLICK,
                    action,
                    success?. let { success ->
                        if (success) {
                            PianoLoginEventKeys.OK
                        } else {
                            PianoLoginEventKeys.KO
                        }
                    },
                    error,
                    feature
                )
            )
        }
    }

    /**
     * Protected, so only subclasses of this open class can send template pages; the page is
     * forwarded as given.
     */
    protected fun sendPianoTemplatePage(pianoLoginTemplatePage: PianoLoginTemplatePage) {
        viewModelScope.launch(dispatcher) {
            repository.sendPianoTemplatePage(pianoLoginTemplatePage)
        }
    }
}
