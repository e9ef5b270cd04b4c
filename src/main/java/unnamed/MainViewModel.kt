/*
 * A view model for the main screen that keeps a single MutableStateFlow of MainUiState. The
 * bottom-bar items and selection come from the provider at construction. The top-bar state is
 * mirrored from TopBarViewModel for as long as viewModelScope lives. User actions are forwarded to
 * the type-safe navigator, the deep-link router, the share event bus, and the consent wrapper.
 */
package unnamed

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
  provider: NavigationItems,
  private val navigator: NavigatorTypeSafe,
  private val topBarProvider: TopBarViewModel,
  private val deeplinkHandler: DeepLinkRouter,
  private val cmpWrapper: CmpWrapper,
  private val sendEventUseCase: SendEventUseCase,
  private val userDataSource: ProfileApi,
) : ViewModel() {

  private val uiState = MutableStateFlow(
    MainUiState(
      items = provider.screens,
      bottomBarSelectedIndex = provider.selectedIndex,
      isBottomBarVisible = true,
      topBarState = null,
    ),
  )

  val uiStateFlow = uiState.asStateFlow()

  /**
   * Passes the navigator's flow through unchanged, so the UI collects navigation events straight
   * from it.
   */
  val eventFlow = navigator.navigationFlow

  init {
    observeTopBarState()
  }

  /**
   * Runs from init, so topBarState starts null and is replaced on each emission until the scope is
   * cleared.
   */
  private fun observeTopBarState() {
    viewModelScope.launch {
      topBarProvider.uiState.collect { appBarState ->
        uiState.update { it.copy(topBarState = appBarState) }
      }
    }
  }

  fun goBack() {
    navigator.goBack()
  }

  fun handleDeepLink(uri: Uri?, navController: NavController) {
    viewModelScope.launch {
      deeplinkHandler.handleDeepLink(uri, navController)
    }
  }

  /**
   * An index of -1 means no item is selected and hides the bottom bar.
   */
  fun updateSelectedBottomBarIndex(selectedBottomBarIndex: Int) {
    uiState.update {
      it.copy(
        bottomBarSelectedIndex = selectedBottomBarIndex,
        isBottomBarVisible = selectedBottomBarIndex != -1,
      )
    }
    // Reads the state after update, so the top bar gets the newly selected screen. It gets null
    // when nothing is selected or the screen is not an AppNavigationScreen.
    topBarProvider.setScreen(uiState.value.bottomBarSelectedItem?.screen as? AppNavigationScreen)
  }

  fun refreshUserData() {
    userDataSource.refresh()
  }

  /**
   * Only ids 1, 3 and 4 act; the others are ignored. Share posts a fresh UUID, so each tap emits a
   * distinct value.
   */
  fun onTopBarActionClicked(action: TopBarState.AppBarAction) {
    when (action.actionId) {
      1 -> {
        navigator.openSearch()
      }

      3 -> {
        viewModelScope.launch {
          ShareEventBus.shareEvents.emit(UUID.randomUUID())
        }
      }

      4 -> {
        viewModelScope.launch { navigator.openSettings() }
      }

      else -> Unit
    }
  }

  fun selectBottomBarItem(selectedScreen: AppNavigationScreen) {
    val selectedItem = uiState.value.bottomBarSelectedItem
    // Tapping the tab already shown scrolls it to the top instead of navigating.
    if (selectedItem?.screen == selectedScreen) {
      viewModelScope.launch {
        navigator.scrollToPosition(0)
      }
    } else {
      // Pops to the start graph and saves state, but restoreState is false, so the target screen
      // is created fresh.
      val navigationAction = NavigationAction.ScreenWithOptions(
        screen = selectedScreen,
        options = NavigationAction.Options(
          launchSingleTop = true,
          restoreState = false,
          popBackStackProperties = NavigationAction.PopBackStack.Properties(
            popupTo = NavigationAction.PopBackStack.Properties.PopUpTo.StartGraph,
            popupToSaveState = true,
          ),
        ),
      )
      navigator.goTo(navigationAction)
    }
  }

  fun showConsentPopup(activity: AppCompatActivity) {
    viewModelScope.launch {
      cmpWrapper.showConsent(activity)
      // The close event is sent only after showConsent returns.
      sendEventUseCase.execute(Screen.UiEvent.Close)
    }
  }
}
