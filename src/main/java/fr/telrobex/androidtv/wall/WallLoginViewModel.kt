/*
 * Drives the login wall from the login event stream: each EventDisplayState either shows the wall,
 * which also sends an onboarding tracking marker, or hands off to SasUseCase. init starts
 * collection. The wallDisplayed flag, set by navigateToWall, decides whether a register-later
 * event leaves the wall and whether the hand-off after authentication first waits for
 * loginSuccessAnimationDuration, which the screen fills in.
 */
package fr.telrobex.androidtv.wall

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.TrackingViewModel
import fr.telrobex.androidtv.login.domain.IsManualSignInEnabledUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallLoginViewModel(
    userLocalRepository: UserLocalRepository,
    trackingRepository: TrackingRepository,
    loginRepository: LoginRepository,
    private val isManualSignInEnabledUseCase: IsManualSignInEnabledUseCase,
    private val sasUseCase: SasUseCase,
    private val navigator: Navigator,
    dispatcherProvider: DispatcherProvider,
    private val eventRepository: EventRepository,
) : TrackingViewModel(userLocalRepository, trackingRepository, loginRepository) {
    override var screen: Screen = Screen.WallLogin
        set(value) {
            field = value
        }
    override var click: Click
        get() = TODO("Not yet implemented")
        set(value) {}

    private val dispatcher = dispatcherProvider.default
    /**
     * Only ever set to true, so once the wall has been shown, later register-later events redirect
     * instead.
     */
    private var wallDisplayed = false

    // WALL

    private fun trackPage() {
        // Builds the onboarding marker and clears its memory before it is sent.
        val event =
            WithoutMarker
                .Default
                .buildMarker(PianoContextValues.LOGIN_ONBOARDING)
                .apply { clearMemory() }
        trackTemplatePagePiano(event)
    }

    fun navigateToWall() {
        trackPage()
        wallDisplayed = true
        navigator.goTo(LoginTvNavigationScreen.Wall(isManualSignInEnabledUseCase()))
    }

    // EVENTS

    var loginSuccessAnimationDuration: Long = 0

    /**
     * Each call launches another collector; the screen calls it from LaunchedEffect(Unit).
     */
    fun init() {
        startEventObserver()
    }

    private fun startEventObserver() {
        // Collects on the default dispatcher for as long as viewModelScope lives.
        viewModelScope.launch(dispatcher) {
            eventRepository.events.collect { event ->
                handleEvent(event)
            }
        }
    }

    suspend fun handleEvent(event: EventDisplayState?) {
        // A null event or any other state shows the wall and tracks the page again each time.
        when (event?.currentState) {
            EventState.AUTHENTICATED -> waitAndGoToSas()
            // For example, a first register-later event shows the wall and a second one goes to
            // the SAS step.
            EventState.NOT_AUTHENTICATED_REGISTER_LATER -> if (wallDisplayed) redirectEvent() else navigateToWall()
            else -> navigateToWall()
        }
    }

    suspend fun waitAndGoToSas() {
        // With the duration still 0, the delay returns at once.
        if (wallDisplayed) delay(loginSuccessAnimationDuration)
        redirectEvent()
    }

    private suspend fun redirectEvent() {
        sasUseCase.goToSasOrSkip()
    }

    fun onBackPressed() {
        navigator.navigateUp()
    }
}
