/*
 * Turns the event repository's stream into a flow of login-success flags for the login-required
 * pop-up. True values are delayed before they reach collectors, and the mapping and delay run on
 * the default dispatcher.
 */
package fr.telrobex.androidtv.common.presentation.login

import androidx.lifecycle.ViewModel
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.event.EventState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class LoginRequiredPopUpViewModel(eventRepository: EventRepository, dispatcherProvider: DispatcherProvider) :
    ViewModel() {

    val loginSuccess : Flow<Boolean> = eventRepository.events
        .distinctMapUntilChanged {
            // A null event, or any state other than AUTHENTICATED, maps to false.
            it?.currentState == EventState.AUTHENTICATED
        }.onEach {
            // Hold back a successful login for a short while before it is emitted
            if (it) delay(2500L)
        }.flowOn(dispatcherProvider.default)

}
