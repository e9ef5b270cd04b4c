package fr.telrobex.androidtv.common.presentation.login

import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Tells the login pop-up when it is over: once the user is signed in, it finishes.
 */
class NavigationPopUpState(eventRepository: EventRepository) {
    val destinationChanged: Flow<PopUpEventResult> = eventRepository.events
        .filter { it?.currentState == EventState.AUTHENTICATED }
        .map { PopUpEventResult.FinishActivity }
}

sealed interface PopUpEventResult {
    data object FinishActivity : PopUpEventResult
}
