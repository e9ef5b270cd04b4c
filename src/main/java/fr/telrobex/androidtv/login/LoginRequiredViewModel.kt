/*
 * Backs a TV prompt shown when an action needs login. Route arguments read from saved state give
 * the title and optional subtitle, exposed as a read-only state flow. Each button handler first
 * launches a click analytics event in viewModelScope without waiting for it, then navigates.
 * Choosing "later" also clears the action stored by the login-required use case. Every event is
 * skipped while markerPiano is null. The UI must call trackScreen itself to record the page view.
 */
package fr.telrobex.androidtv.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.login.domain.IsManualSignInEnabledUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginRequiredViewModel(
    savedStateHandle: SavedStateHandle,
    markerCacheRepository: MarkerCacheRepository,
    resourcesProvider: ResourcesProvider,
    private val executeActionWhichRequiredLoginUseCase: ExecuteActionWhichRequiredLoginUseCase,
    private val navigator: Navigator,
    private val userUtils: UserUtils,
    private val trackingRepository: TrackingRepository,
    private val isManualSignInEnabledUseCase: IsManualSignInEnabledUseCase
) : ViewModel() {

    /**
     * Property initializers run in declaration order, so _uiState and feature below force this
     * lazy during construction. The non-synchronized mode relies on that first read happening on
     * the constructing thread.
     */
    val loginRequiredScreen: TVNavigationScreen.LoginRequired by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toLoginRequiredScreen()
    }
    private val _uiState = MutableStateFlow (
        LoginRequiredUiState(
            title = loginRequiredScreen.titleRes?.takeIf { it > 0 }?.let {
                // A resource id of null or 0 or below falls back to the default title, and so does
                // a lookup that returns null. For example, titleRes = 0 yields the default dialog
                // title. The subtitle has no fallback and stays null.
                resourcesProvider.getString(it) ?: resourcesProvider.getString(R.string.login_required_dialog_title)
            } ?: resourcesProvider.getString(R.string.login_required_dialog_title),
            subtitle = loginRequiredScreen.subtitleRes?.takeIf { it > 0 }?.let { resourcesProvider.getString(it) }
        )
    )
    /**
     * Read once from the route and reused as the FEATURE property of the screen event.
     */
    private val feature: String? = loginRequiredScreen.feature
    val uiState: StateFlow<LoginRequiredUiState> = _uiState.asStateFlow()
    /**
     * Captured from the cache at construction but mutable. Each tracking coroutine reads it when
     * it runs, so a later reassignment changes what those events carry.
     */
    var markerPiano: MarkerPiano? = markerCacheRepository.markerPiano

    fun trackScreen()  {
        viewModelScope.launch {
            // With no marker, neither the event nor the page view is sent.
            val marker = markerPiano ?: return@launch
            val event =  EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.SCREEN.value,
                pianoFrontAdditionalProperties = mapOf(
                    AdditionalPropertiesKeys.FEATURE.value to feature
                ),
                markerPiano = marker
            )
            trackingRepository.sendPianoEvent(event)
            // Null values are stripped from the marker's extra properties, and an empty map is
            // passed when the marker has none.
            trackingRepository.trackPage(userUtils.advertisingId,
                false,
                Screen.LoginRequiredPopInPlayer,
                marker.additionalProperties?.filterNotNullValues() ?: mapOf()
            )
        }
    }

    fun navigateBack() {
        navigator.goTo(NavigatorItem.PopBackStack())
    }

    fun trackConnectLaterClick() {
        viewModelScope.launch {
            val marker = markerPiano ?: return@launch
            val event = EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value, mapOf(
                    AdditionalPropertiesKeys.FEATURE.value to AdditionalPropertiesKeys.POPIN_LOGIN.value,
                    AdditionalPropertiesKeys.CLICK.value to PianoLoginEventKeys.CONNECT_LATER.value
                ), marker)
            trackingRepository.sendPianoEvent(event)
        }
    }

    /**
     * The click is tracked before clearAction and back navigation. Because tracking runs in its
     * own coroutine, navigation does not wait for it.
     */
    fun onDoItLaterButtonClicked() {
        trackConnectLaterClick()
        executeActionWhichRequiredLoginUseCase.clearAction()
        navigateBack()
    }

    fun onSignInButtonClicked() {
        trackSignInClick()
        // The manual sign-in flag is evaluated at click time and carried into the sign-in route.
        navigator.goTo(LoginTvNavigationScreen.SignIn(isManualSignInEnabledUseCase()))
    }

    fun onSignUpButtonClicked() {
        trackSignUpClick()
        navigator.goTo(LoginTvNavigationScreen.SignUp)
    }

    /**
     * Same shape as the other click trackers, differing only in the CLICK value. FEATURE is always
     * POPIN_LOGIN here, not the route's feature.
     */
    private fun trackSignInClick() {
        viewModelScope.launch {
            val marker = markerPiano ?: return@launch
            val event = EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value, mapOf(
                    AdditionalPropertiesKeys.FEATURE.value to AdditionalPropertiesKeys.POPIN_LOGIN.value,
                    AdditionalPropertiesKeys.CLICK.value to PianoLoginEventKeys.SIGN_IN.value
                ), marker)
            trackingRepository.sendPianoEvent(event)
        }
    }

    private fun trackSignUpClick() {
        viewModelScope.launch {
            val marker = markerPiano ?: return@launch
            val event = EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value, mapOf(
                    AdditionalPropertiesKeys.FEATURE.value to AdditionalPropertiesKeys.POPIN_LOGIN.value,
                    AdditionalPropertiesKeys.CLICK.value to PianoLoginEventKeys.SIGN_UP.value
                ), marker)
            trackingRepository.sendPianoEvent(event)
        }
    }

    companion object {
        /**
         * Decodes the typed LoginRequired route from the arguments held in the saved state handle.
         */
        fun SavedStateHandle.toLoginRequiredScreen(): TVNavigationScreen.LoginRequired = toRoute<TVNavigationScreen.LoginRequired>()
    }
}
