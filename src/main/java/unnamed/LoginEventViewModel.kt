/*
 * Turns the repository's event stream into a stream of auth states, and moves on to the
 * keep-me-logged state when the reassurance state is reached. Token and event writes are launched
 * on the IO dispatcher in viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.model.RoomToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LoginEventViewModel(
    private val eventRepository: EventRepository,
    private val tokenRepository: TokenRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    /**
     * Because of Eagerly, this stream is collected from construction even with no subscribers, so
     * the side effect below always runs. Because of distinctUntilChanged, a repeated identical
     * state does not trigger the write again.
     */
    val events = eventRepository.observeEvents()
        .map { it?.currentState }
        .distinctUntilChanged()
        .onEach { state ->
            if (state == AuthState.AUTHENTICATED_AT_REASSUREMENT) {
                // When the saved event already equals this one, updateNextEvent writes nothing.
                updateNextEvent(
                    EventDisplayState(
                        currentState = AuthState.AUTHENTICATED_AT_KEEP_ME_LOOGED,
                    )
                )
            }

        }
        .flowOn(defaultDispatcher)
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * The token starts as null and stays collected for 5 seconds after the last subscriber leaves.
     */
    private val token: StateFlow<RoomToken?> = tokenRepository.observeToken()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            null
        )

    init {
        updateUserState(AuthState.NOT_AUTHENTICATED)
    }

    private fun updateUserState(state: AuthState) {
        viewModelScope.launch(ioDispatcher) {
            tokenRepository.loadToken(delete = false, authState = state)
        }
    }

    fun logOutUserToken(action: () -> Unit) {
        viewModelScope.launch(ioDispatcher) {
            // A failed logOut is printed and swallowed, so the auth state is still reset and the
            // callback still runs.
            try {
                tokenRepository.logOut()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tokenRepository.updateAuthState(AuthState.NOT_AUTHENTICATED)
            // This nested launch moves to Main, so the caller's action runs on the main thread
            // once updateAuthState has returned.
            viewModelScope.launch(
                context = Dispatchers.Main
            ) {
                action.invoke()
            }
        }
    }

    fun updateNextEvent(event: EventDisplayState) {
        viewModelScope.launch(ioDispatcher) {
            val oldEvent = eventRepository.getCurrentEvent()
            // Saving is skipped when the new event equals the stored one.
            if (event != oldEvent) {
                eventRepository.saveEvent(event)
            }
        }
    }
}
