/*
 * ViewModel for the personal space screen: it turns the login connection states into a nullable UI
 * state, sends UI events to navigation, and reports clicks and page views to tracking. The state
 * flow chooses per connection emission. A non-login action yields the offline layout. A login
 * action maps the inherited tvUiState into the online layout. If the user is disconnected, it
 * first waits and then pops back to the login root. Each click handler launches its Piano click
 * event in viewModelScope and then navigates. Page tracking reads the current state to choose
 * between the online and offline tags.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.myfrancetv.domain.ObserveMySpacePlaylistsUseCase
import fr.telrobex.androidtv.myfrancetv.presentation.ui.online.MySpaceOnlineCarouselsMapper
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.tv.view.myAccount.LogoutUseCase
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Only the first three dependencies are kept as fields; the rest go to the PlaylistsViewModel base
 * or are used while building state.
 */
class MySpaceViewModel internal constructor(
    private val logoutUseCase: LogoutUseCase,
    private val brandIndicator: BrandIndicator,
    private val onlineCarouselsMapper: MySpaceOnlineCarouselsMapper,
    observeMySpacePlaylistsUseCase: ObserveMySpacePlaylistsUseCase,
    executeActionWhichRequiredLoginUseCase: ExecuteActionWhichRequiredLoginUseCase,
    loginRepository: LoginRepository,
    navigator: Navigator,
    userLocalRepository: UserLocalRepository,
    trackingRepository: TrackingRepository,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    mySpaceMapper: MySpaceMapper,
) : PlaylistsViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    observePlaylistsUseCase = observeMySpacePlaylistsUseCase,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository,
) {
    override var click: Click = Click.Empty
    override var screen: Screen = Screen.MyAccountNotLogged


    /**
     * Passes the handler on so that carousel items built by the online mapper report their events
     * back to this ViewModel.
     */
    override fun mapSuccessItems(items: List<Section>, handler: (PlayListEvent) -> Unit): ImmutableList<TvUiState.Success.SuccessItem> {
        return onlineCarouselsMapper.map(items, handler)
    }


    fun openDebugScreen() {
        navigator.goToDebug()
    }

    /**
     * The when covers every event and sends each to one handler; only GoToSettings carries data,
     * the connection flag.
     */
    fun handleMySpaceEvents(event: MySpaceEvents) {
        when (event) {
            MySpaceEvents.GoToDebugScreen -> openDebugScreen()
            is MySpaceEvents.GoToSettings -> goToSettings(event.isConnected)
            MySpaceEvents.GoToLogin -> goToLogin()
            MySpaceEvents.GoToLogout -> goToLogout()
            MySpaceEvents.GoToSignUp -> goToSignUp()
        }
    }


    fun goToSignUp() {
        sendClickEvent(PianoLoginEventKeys.SIGN_UP.value, AdditionalPropertiesKeys.MY_SPACE_OFFLINE_TV.value)
        navigator.goTo(LoginTvNavigationScreen.SignUp)
    }

    fun goToLogin() {
        sendClickEvent(PianoLoginEventKeys.SIGN_IN.value, AdditionalPropertiesKeys.MY_SPACE_OFFLINE_TV.value)
        // SignIn gets the negated brand flag, so it receives false when isBouygues is true.
        navigator.goTo(LoginTvNavigationScreen.SignIn(!brandIndicator.isBouygues))
    }

    fun goToLogout() {
        // A coroutine is needed because logoutUseCase.invoke suspends. sendClickEvent starts its
        // own coroutine, so logout does not wait for the event to be delivered.
        viewModelScope.launch {
            sendClickEvent(PianoLoginEventKeys.SIGN_OUT.value, AdditionalPropertiesKeys.MY_SPACE.value)
            logoutUseCase.invoke()
        }
    }

    override suspend fun refresh() {
        // Playlists are only refreshed for a connected user; otherwise refresh returns without
        // doing anything.
        if (!loginRepository.getLoginUserAsync().isConnected
            ) return
            observePlaylistsUseCase.refresh()
    }


    fun goToSettings(isConnected: Boolean) {
        // The feature value follows the flag: connected gives MY_SPACE, disconnected gives
        // MY_SPACE_OFFLINE_TV.
        sendClickEvent(
            AdditionalPropertiesKeys.MANAGE_SETTINGS.value,
            if (isConnected) AdditionalPropertiesKeys.MY_SPACE.value else AdditionalPropertiesKeys.MY_SPACE_OFFLINE_TV.value
        )
        navigator.goToSettings()
    }

    // Pops the back stack up to and including the login root screen
    fun popToLoginRoot() {
        navigator.popBackStack(
            NavigatorItem.PopBackStack.Properties(
                popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.Route(
                    route = LoginTvNavigationScreen.Root.route
                ),
                popupToInclusive = true
            )
        )
    }

    /**
     * transformLatest cancels the previous inner collection on each new connection state. The
     * StateFlow starts eagerly with null, so the value stays null until the first state is mapped.
     * distinctUntilChanged drops repeats of equal states.
     */
    val state: StateFlow<MySpaceUiState?> =
        executeActionWhichRequiredLoginUseCase.connectedStates.transformLatest { (isConnected, isLoginAction) ->
            if (!isLoginAction)
                // Emits the offline layout once, then ends this branch until connectedStates
                // changes.
                return@transformLatest emitAll(flowOf(mySpaceMapper.mapOffline(::handleMySpaceEvents)))

            if (!isConnected) {
                // Waits 2500 ms before popping back to the login root. After the pop, execution
                // still falls through to the online mapping below.
                delay(2500)
                popToLoginRoot()
            }

                // Keeps mapping every tvUiState value until the next connection state cancels this
                // collection.
                emitAll(tvUiState.map { mySpaceMapper.mapOnline(it, ::handleMySpaceEvents) })

        }.distinctUntilChanged().flowOn(defaultDispatcher).stateIn(viewModelScope, SharingStarted.Eagerly, null)




    fun trackPage(tag : PianoContextValues) {
        viewModelScope.launch {
            trackingRepository.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(tag))
        }
    }

    override suspend fun trackTemplatePagePiano() {
        // Uses the current snapshot, so a null or offline state is tracked with the offline tag.
        if (state.value is MySpaceUiState.Online) {
            trackPage(PianoContextValues.MY_SPACE_ONLINE)
        } else {
            trackPage(PianoContextValues.MY_SPACE_OFFLINE)
        }
    }

    /**
     * Sends a single CLICK event whose properties map the FEATURE key to feature and the CLICK key
     * to click.
     */
    fun sendClickEvent(click: String, feature: String) {
        viewModelScope.launch {
            trackingRepository.sendPianoEvent(EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = mapOf(
                    AdditionalPropertiesKeys.FEATURE.value to feature,
                    AdditionalPropertiesKeys.CLICK.value to click
                )
            ))
        }
    }
}
