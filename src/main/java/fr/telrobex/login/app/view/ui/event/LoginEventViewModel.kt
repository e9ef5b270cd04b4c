/*
 * Connects the event and token repositories to the UI. Repository events are reduced to their
 * state, repeats are dropped, and the result is shared eagerly. Reaching the reassurance state
 * moves on to the keep-me-logged step by itself. Tokens are exposed as a StateFlow, and every
 * write runs in viewModelScope on the IO dispatcher.
 */
package fr.telrobex.login.app.view.ui.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Keeps the token upstream collected for five seconds after the last subscriber leaves, so a brief
 * gap such as a configuration change does not restart it.
 */
private const val TIMEOUT_MILLIS = 5000L

class LoginEventViewModel(
    private val eventRepository: EventRepository,
    private val tokenRepository: TokenRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    val events: SharedFlow<EventState?> = eventRepository.events.map { event ->
        event?.currentState
    }.distinctUntilChanged().onEach {
        // The check sits after distinctUntilChanged, so it runs once for each new state. Eager
        // sharing makes it run even when no UI is collecting.
        if (it == EventState.AUTHENTICATED_AT_REASSUREMENT) {
            updateNextEvent(
                EventDisplayState(currentState = EventState.AUTHENTICATED_AT_KEEP_ME_LOOGED)
            )
        }
    }.flowOn(defaultDispatcher).shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * Holds null until the repository emits its first token.
     */
    val tokenState: StateFlow<RoomToken?> =
        tokenRepository.tokens.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(TIMEOUT_MILLIS),
            null
        )

    init {
        // Requests a token as soon as the view model is built, using the not-authenticated state.
        fetchToken(currentState = EventState.NOT_AUTHENTICATED)
    }

    private fun fetchToken(currentState: EventState) {
        viewModelScope.launch(ioDispatcher) {
            tokenRepository.getToken(false, currentState)
        }
    }

    fun createNextEvent(event: EventDisplayState) {
        viewModelScope.launch(ioDispatcher) {
            eventRepository.saveNewEvent(event)
        }
    }

    fun logOutUser() {
        viewModelScope.launch(ioDispatcher) {
            tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
        }
    }

    fun logOutUserToken(action: () -> Unit = {}) {
        viewModelScope.launch(ioDispatcher) {
            // A logout failure is printed and swallowed, so the local expiry below still runs.
            try {
                tokenRepository.logoutUser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
            // The callback is launched on Main only after the expiry call returns.
            viewModelScope.launch(Dispatchers.Main) { action() }
        }
    }

    fun refreshAccessToken() {
        fetchToken(EventState.TOKEN_EXPIRED_REDIRECT_NOW)
    }

    /**
     * Same sequence as logOutUserToken, but with no callback.
     */
    fun silentLogOutUser() {
        viewModelScope.launch(ioDispatcher) {
            try {
                tokenRepository.logoutUser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
        }
    }

    fun updateNextEvent(event: EventDisplayState) {
        viewModelScope.launch(ioDispatcher) {
            val currentEvent = eventRepository.getCurrentEvent()
            // Uses equality to skip saving an event that is already current, so the events flow
            // sees no repeat write.
            if (event != currentEvent) eventRepository.saveNewEvent(event)
        }
    }
}
