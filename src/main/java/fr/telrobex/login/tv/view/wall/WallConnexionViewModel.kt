/*
 * Turns the three wall buttons into navigation, a saved event and analytics hits. Sign-in passes
 * the manual sign-in flag from the saved-state handle to navigation. Sign-up navigates directly.
 * "Later" stores a NOT_AUTHENTICATED_REGISTER_LATER event. Each click then sends one Login
 * tracking event from viewModelScope on the IO dispatcher.
 */
package fr.telrobex.login.tv.view.wall

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.tracking.models.Login
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class WallConnexionViewModel(
    savedStateHandle: SavedStateHandle,
    private val eventRepository: EventRepository,
    private val trackingRepository: TrackingRepository,
    private val loginNavigation: LoginNavigation,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // Manual sign-in is shown unless the navigation argument says otherwise
    private val manualSignInLazy = lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<Boolean>(LoginTvNavigationScreen.Wall.NAV_ARG_MANUAL_SIGN_IN.name)
            ?: true
    }

    fun isManualSignIn(): Boolean = manualSignInLazy.value

    fun onSignInButtonClick() {
        // Navigation runs first, and the tracking launch happens only if goToSignIn returns
        // normally.
        loginNavigation.goToSignIn(isManualSignIn()).also {
            trackSignInClick()
        }
    }

    fun onSignInLaterButtonClick() {
        // The save and the tracking hit are two independent coroutines, so neither waits for the
        // other and their finish order is not fixed.
        EventDisplayState(
            currentState = EventState.NOT_AUTHENTICATED_REGISTER_LATER
        ).also {
            signInLater(it)
            trackSignInLaterClick()
        }
    }

    fun onSignUpButtonClick() {
        loginNavigation.goToSignUp().also {
            trackSignUpClick()
        }
    }

    fun signInLater(eventDisplayState: EventDisplayState) {
        // This returns at once, and the write stops if viewModelScope is cancelled before it
        // completes.
        viewModelScope.launch(ioDispatcher) {
            eventRepository.saveNewEvent(eventDisplayState)
        }
    }

    @VisibleForTesting
    fun trackSignInClick() {
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoEvent(
                Login(
                    PianoEventKeys.LOGIN,
                    PianoLoginEventKeys.SIGN_IN
                )
            )
        }
    }

    @VisibleForTesting
    fun trackSignInLaterClick() {
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoEvent(
                Login(
                    PianoEventKeys.LOGIN,
                    PianoLoginEventKeys.CONNECT_LATER
                )
            )
        }
    }

    @VisibleForTesting
    fun trackSignUpClick() {
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoEvent(
                Login(
                    PianoEventKeys.LOGIN,
                    PianoLoginEventKeys.SIGN_UP
                )
            )
        }
    }
}
