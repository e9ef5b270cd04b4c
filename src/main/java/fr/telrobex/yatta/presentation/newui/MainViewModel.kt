/*
 * Holds the main screen's UI state (bottom bar items, selection and visibility, plus a top bar
 * state streamed from TopBarProvider) and forwards user actions to the navigator. Route changes
 * update the selection and pass the selected screen to TopBarProvider, whose flow is collected
 * from init back into state. Deep links are stored, stripped of a trailing slash, tried against
 * the NavController and otherwise handed to the custom parser.
 */
package fr.telrobex.yatta.presentation.newui

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.presenter.deeplinks.CustomDeepLinkParser
import fr.telrobex.yatta.presentation.view.common.ShareUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.util.UUID

import timber.log.Timber

class MainViewModel(
    provider: BottomNavigationItemsProvider,
    private val navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarProvider,
    private val deeplinkStore: DeeplinkStore,
    private val customDeepLinkParser: CustomDeepLinkParser,
    private val cmpWrapper: CmpWrapper,
    private val sendEventUseCase: SendEventUseCase,
    private val userDataSource: UserDataSource,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Every coroutine launched here runs on this default dispatcher, except the scroll-to-top one.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Starts with the provider's items and default selection, the bar shown, and no top bar until
     * the collector in observeTopBarState emits.
     */
    private val mutableState = MutableStateFlow(
        MainUiState(
            bottomBarItems = provider.items,
            bottomBarSelectedIndex = provider.defaultSelectedItemIndex,
            isBottomBarVisible = true,
            topBarState = null,
        )
    )
    val state: StateFlow<MainUiState> = mutableState.asStateFlow()
    val navigationState: Flow<NavigatorItem> = navigator.current

    /**
     * Collection starts at construction, so state picks up TopBarProvider's current value,
     * including its initial title state, right away.
     */
    init {
        observeTopBarState()
    }

    private fun observeTopBarState() {
        viewModelScope.launch(dispatcher) {
            // Runs for the life of viewModelScope, and each emission replaces only the topBarState
            // field.
            topBarProvider.topBarState.collect { topBarState ->
                mutableState.update {
                    it.copy(topBarState = topBarState)
                }
            }
        }
    }

    fun goBack() {
        navigator.navigateUp()
    }

    suspend fun handleDeepLink(uri: Uri?, navController: NavController) {
        // A null uri is ignored, and the store receives the uri before any rewriting.
        uri ?: return
        deeplinkStore.put(uri)

        // Removes one trailing slash from the path, so /news/42/ becomes /news/42; the other parts
        // of the uri are kept.
        val trimmedUri = uri.buildUpon().path(uri.path?.removeSuffix("/")).build()
        // Only a path that ended in a slash is tried through NavController first, as a view intent
        // with new-task and clear-task flags.
        if (uri.path.orEmpty().endsWith("/")) {
            val intent = Intent(Intent.ACTION_VIEW, trimmedUri).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            val didHandle = navController.handleDeepLink(intent)
            Timber.d("removed trailing slash to deeplink nav to $trimmedUri -> $didHandle")
            // When NavController finds no match, control falls through so the custom parser still
            // gets the trimmed uri.
            if (didHandle) return
        }
        customDeepLinkParser.handleDeepLink(trimmedUri)
    }

    /**
     * An index of -1 hides the bottom bar; any other value shows it.
     */
    fun onRouteChanged(selectedBottomBarIndex: Int) {
        mutableState.update {
            it.copy(
                bottomBarSelectedIndex = selectedBottomBarIndex,
                isBottomBarVisible = selectedBottomBarIndex != -1,
            )
        }
        // Reads the state just written. If there is no selected item or its screen is not an
        // AppNavigationScreen, the cast gives null, which TopBarProvider ignores.
        val screen =
            mutableState.value.bottomBarSelectedItem?.screen as? AppNavigationScreen
        topBarProvider.onNewScreen(screen)
    }

    fun onStart() {
        userDataSource.incrementUserVisitCount()
    }

    fun onTopBarActionClicked(action: TopBarState.Action) {
        // Ids other than 1, 3 and 4 do nothing. For 3, a fresh random UUID is emitted, so each
        // click emits a distinct value.
        when (action.id) {
            1 -> navigator.openSearch()
            3 -> viewModelScope.launch(dispatcher) {
                ShareUtils.shareContent.emit(UUID.randomUUID())
            }
            4 -> viewModelScope.launch(dispatcher) { navigator.openSettings() }
        }
    }

    fun selectBottomBarItem(selectedScreen: AppNavigationScreen) {
        val selectedItem = mutableState.value.bottomBarSelectedItem
        // Tapping the item that is already selected scrolls to the top instead of navigating
        // again.
        if (selectedItem?.screen == selectedScreen) {
            viewModelScope.launch { navigator.scrollToPosition(0) }
            return
        }
        // Otherwise navigates to the screen, popping the back stack up to and including the start
        // graph.
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                screen = selectedScreen,
                options = NavigatorItem.Options(
                    true,
                    false,
                    NavigatorItem.PopBackStack.Properties(
                        popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph,
                        popupToInclusive = true,
                    ),
                ),
            ),
        )
    }

    fun showConsentPopup(activity: AppCompatActivity) {
        viewModelScope.launch(dispatcher) {
            cmpWrapper.showPreferencesPopUp(activity)
            sendEventUseCase.execute(TrackingEvent.Click.PreferencesPopUp)
        }
    }
}
