/*
 * Holds the login-dependent state of the my space screen and sends its analytics. uiState calls
 * refresh when collection starts; refresh asks LoginRepository whether the user is connected and
 * sets LoggedIn or LoggedOut. updateLoginState writes the same flow directly. state exposes a page
 * state whose refresh action routes back through handleScreenEvent to refresh. Click and page
 * tracking send Piano events and TrackingEvent values through SendEventUseCase in coroutines bound
 * to viewModelScope.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MySpaceViewModel(
    private val loginRepository: LoginRepository,
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    private val mutableUiState = MutableStateFlow<MySpaceUiState>(MySpaceUiState.LoggedOut)
    /**
     * Collection restarts, and refresh runs again, whenever a subscriber appears after all
     * subscribers have been gone for more than 5 seconds, so the login status is re-read on return
     * to the screen.
     */
    val uiState: StateFlow<MySpaceUiState> = mutableUiState
        .onStart { refresh() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = MySpaceUiState.LoggedOut,
        )

    private val mutablePageState = MutableStateFlow<PageUiState>(
        PageUiState.Success(persistentListOf(), createRefreshAction(::handleScreenEvent)),
    )
    val state: StateFlow<PageUiState> = mutablePageState
        .onStart { PageUiState.Success(persistentListOf(), createRefreshAction(::handleScreenEvent)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = PageUiState.Success(persistentListOf(), createRefreshAction(::handleScreenEvent)),
        )

    /**
     * Because this when is an expression, it must stay exhaustive, so each new ScreenEvent subtype
     * needs a branch here.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) = when (screenEvent) {
        is ScreenEvent.Refresh -> refresh()
    }

    fun notifyClickOnSignIn() {
        // sendPianoEvent starts its own coroutine on the io dispatcher, so the Piano event and the
        // TrackingEvent below have no guaranteed order relative to each other.
        viewModelScope.launch {
            sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_IN))
            sendEventUseCase.execute(TrackingEvent.Click.SignInInMySpaceTab)
        }
    }

    fun notifyClickOnSignUp() {
        viewModelScope.launch {
            sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_UP))
            sendEventUseCase.execute(TrackingEvent.Click.SignUpInMySpaceTab)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // A concurrent updateLoginState call writes the same flow, and whichever write lands
            // last decides the shown state.
            val isLoggedIn = loginRepository.getLoginUserAsync().isConnected
            if (isLoggedIn) {
                mutableUiState.value = MySpaceUiState.LoggedIn
            } else {
                mutableUiState.value = MySpaceUiState.LoggedOut
            }
        }
    }

    fun trackPage() {
        // The Piano page call is made before the screen event within this single coroutine.
        viewModelScope.launch(ioDispatcher) {
            val pianoEvent = WithoutMarker.Default
                .buildMarker(PianoContextValues.MY_SPACE_OFFLINE)

            sendEventUseCase.sendPianoTemplatePage(pianoEvent)
            sendEventUseCase.execute(TrackingEvent.Screen.MySpaceTab())
        }
    }

    /**
     * Sets the state synchronously without querying LoginRepository, for callers that already know
     * the login status.
     */
    fun updateLoginState(isLoggedIn: Boolean) {
        mutableUiState.value = if (isLoggedIn) MySpaceUiState.LoggedIn else MySpaceUiState.LoggedOut
    }

    private fun sendPianoEvent(pianoEvent: EventPage) {
        viewModelScope.launch(ioDispatcher) {
            sendEventUseCase.sendPianoEvent(pianoEvent)
        }
    }
}
