/*
 * Holds the login state and a refresh state as flows for a screen, and sends tracking events. The
 * login state starts logged out. Collecting uiState triggers refresh, which asks the repository
 * and overwrites the state, while updateLoginState sets it directly. The refresh state starts as a
 * success with empty items, and its event sink routes screen events back to handleScreenEvent, so
 * a Refresh event reruns the login check. Both shared flows stay active for five seconds after the
 * last subscriber leaves.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.tracking.models.TrackingEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MySpaceViewModel(
    private val loginRepository: LoginRepository,
    private val sendEventUseCase: SendEventUseCase
) : ViewModel() {

    private val mutableUiState =
        MutableStateFlow<LoginState>(LoginState.LoggedOut)

    // The login state is refreshed each time the flow starts being collected
    val uiState: StateFlow<LoginState> =
        mutableUiState
            .onStart { refresh() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = LoginState.LoggedOut
            )

    private val mutableState =
        MutableStateFlow<RefreshState>(
            RefreshState.SuccessState(emptyItems(), eventSink = toEventSink(::handleScreenEvent))
        )

    val state: StateFlow<RefreshState> =
        mutableState
            .onStart { RefreshState.SuccessState(emptyItems(), eventSink = toEventSink(::handleScreenEvent)) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = RefreshState.SuccessState(emptyItems(), eventSink = toEventSink(::handleScreenEvent))
            )

    private fun sendPianoEvent(pianoEvent: PianoEvent) {
        viewModelScope.launch {
            sendEventUseCase.sendEvent(pianoEvent)
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> refresh()
        }
    }

    fun notifyClickOnSignIn() {
        viewModelScope.launch {
            // The tracking event is sent in its own coroutine, so it is not awaited before the UI
            // event below.
            sendPianoEvent(TrackingEvent.Login(LoginType.SIGN_IN))
            sendEventUseCase(Screen.UiEvent.Search)
        }
    }

    fun notifyClickOnSignUp() {
        viewModelScope.launch {
            sendPianoEvent(TrackingEvent.Login(LoginType.SIGN_UP))
            sendEventUseCase(Screen.UiEvent.Share)
        }
    }

    /**
     * The repository check runs asynchronously, so whichever of this and updateLoginState writes
     * last decides the state.
     */
    fun refresh() {
        viewModelScope.launch {
            mutableUiState.value =
                if (loginRepository.checkLogin().isLoggedIn()) LoginState.LoggedIn else LoginState.LoggedOut
        }
    }

    fun updateLoginState(isLoggedIn: Boolean) {
        mutableUiState.value =
            if (isLoggedIn) LoginState.LoggedIn else LoginState.LoggedOut
    }

    fun trackPage() {
        viewModelScope.launch {
            // The template page is sent before the tab page event, both in one coroutine.
            sendEventUseCase.sendTemplatePage(
                FrontPageContext.DefaultContext.create(
                    pageType = PageType.MY_SPACE_OFFLINE
                )
            )
            sendEventUseCase(Screen.Page.MySpaceTab())
        }
    }
}
