/*
 * Drives the TV main screen: the lateral menu, navigation requests, a failed-auth flag with an app
 * restart, and a stored retry count. Menu items from the provider are combined with the selected
 * id into lateralMenuState, which menuState exposes; focus callbacks patch the same flow, and
 * back-stack changes set the selected id. A menu click is sent for tracking on the IO dispatcher
 * and routed to the navigator. The retry count is loaded when retryCount starts, incremented by
 * onRestart and reset each time onExitApp pops the back stack.
 */
package fr.telrobex.androidtv.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute

import fr.telrobex.androidtv.category.domain.Category
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.main.menu.GetLateralMenuItemsProvider
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.user.domain.usecases.SpecialAuthenticationUseCase
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.MenuItemId

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewMainViewModel(
    private val getLateralMenuItemsProvider: GetLateralMenuItemsProvider,
    private val navigator: Navigator,
    private val trackingRepository: TrackingRepository,
    dispatcherProvider: DispatcherProvider,
    private val retryFetchSfrUserIdUseCase: RetryFetchSfrUserIdUseCase,
    private val sfrAuthenticationUseCase: SpecialAuthenticationUseCase,
) : ViewModel() {
    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io
    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    private val _sfrAuthFailed = MutableStateFlow(false)
    /**
     * Read-only view of the failure flag; it becomes true when checkSfrAuth finds the use case not
     * allowing access, and onRestart clears it.
     */
    val isFailedSfrAuth: StateFlow<Boolean> = _sfrAuthFailed

    /**
     * Starts at HOME and is written only through setSelectedItem, which onBackStackChanged calls;
     * each change re-runs the combine in collectMenuItems.
     */
    private val selectedMenuItem = MutableStateFlow<MenuItemId>(MenuItemId.HOME)

    /**
     * Written both by collectMenuItems and by the focus handlers, so a later provider or selection
     * emission replaces expanded and focused values set by those handlers.
     */
    private val lateralMenuState = MutableStateFlow(createEmptyMenuState())
    private val retryCountFlow = MutableStateFlow(0)

    /**
     * Because stateIn is eager, onStart runs at construction, so the stored count is loaded once
     * without any subscriber; the value stays 0 until that read returns.
     */
    val retryCount: StateFlow<Int> = retryCountFlow
        .onStart { loadRetryCount() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = 0
        )

    fun checkSfrAuth() {
        viewModelScope.launch(defaultDispatcher) {
            _sfrAuthFailed.value = !sfrAuthenticationUseCase.isAllowed()
        }
    }

    /**
     * Eager start means onStart launches collectMenuItems as soon as the ViewModel is built; the
     * empty state is shown until the provider first emits.
     */
    val menuState: StateFlow<LateralMenuState> = lateralMenuState
        .onStart { collectMenuItems() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = createEmptyMenuState()
        )

    /**
     * shareIn with its default replay of 0 means a collector subscribing late gets only items
     * emitted after it subscribes.
     */
    val navigationState: SharedFlow<NavigatorItem> = navigator.current
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    private fun createEmptyMenuState() = LateralMenuState(
        isExpanded = false,
        topItems = persistentListOf(),
        middleItems = persistentListOf(),
        bottomItems = persistentListOf()
    )

    private fun loadRetryCount() {
        viewModelScope.launch(defaultDispatcher) {
            val initialCount = retryFetchSfrUserIdUseCase.getRetryCount()
            retryCountFlow.value = initialCount
        }
    }

    fun onMenuFocusChanged(isFocused: Boolean) {
        viewModelScope.launch(defaultDispatcher) {
            lateralMenuState.update { currentState ->
                currentState.copy(isExpanded = isFocused)
            }
        }
    }

    /**
     * The whole menu collapses while an item's focus changes, and the item id is searched in all
     * three lists because it may sit in any of them.
     */
    fun onMenuItemFocused(item: LateralMenuState.MenuItem, isFocused: Boolean) {
        viewModelScope.launch(defaultDispatcher) {
            lateralMenuState.update { currentState ->
                currentState.copy(
                    isExpanded = false, // Keep menu collapsed during item focus
                    topItems = updateFocusedItems(currentState.topItems, item.id, isFocused),
                    middleItems = updateFocusedItems(currentState.middleItems, item.id, isFocused),
                    bottomItems = updateFocusedItems(currentState.bottomItems, item.id, isFocused)
                )
            }
        }
    }

    private fun updateFocusedItems(
        items: ImmutableList<LateralMenuState.MenuItem>,
        selectedItemId: MenuItemId,
        isFocused: Boolean
    ): ImmutableList<LateralMenuState.MenuItem> {
        // Only the item whose id matches gets the new focus flag; every other item keeps its own,
        // so focusing one item never clears another.
        return items.map { item ->
            item.copy(
                stateValue = item.stateValue.copy(
                    focused = if (selectedItemId == item.id) isFocused else item.stateValue.focused
                )
            )
        }.toImmutableList()
    }

    fun onMenuItemClick(item: LateralMenuState.MenuItem) {
        trackMenuItemClick(item)
        handleMenuItemClick(item)
    }

    fun onExitApp() {
        // Each pop is inclusive, so MainGraph and then StartGraph are removed before navigateUp;
        // each call also resets the retry count.
        popBackStackToScreen(TVNavigationScreen.MainGraph)
        popBackStackToScreen(TVNavigationScreen.StartGraph)
        navigator.navigateUp()
    }

    fun onBackPressed() {
        navigator.navigateUp()
    }

    fun onFakeAuth() {
        viewModelScope.launch(defaultDispatcher) {
            sfrAuthenticationUseCase.onFakeAuth()
        }
    }

    fun onBackStackChanged(entry: NavBackStackEntry?) {
        entry ?: return
        // Nothing is recorded or selected when the entry or its destination is null.
        val currentDestination = entry.destination ?: return

        // Stored before the route checks, so the navigator receives every entry that has a
        // destination, even one that maps to no menu item.
        navigator.setCurrentBackStackEntry(entry)

        // The first matching route wins; for example an Event route gives EVENT carrying that
        // route's path.
        val menuItem = when {
            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Event>() ->
                MenuItemId.EVENT(entry.toRoute<TVNavigationScreen.MainGraph.Event>().path)

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Search>() ->
                MenuItemId.SEARCH

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Home>() ->
                MenuItemId.HOME

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Channels>() ->
                MenuItemId.CHANNELS

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Lives>() ->
                MenuItemId.LIVES

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.MyTelroBex>() ->
                MenuItemId.MY_ACCOUNT

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.Category>() -> {
                // A Category screen selects KIDS only when the path argument equals
                // Category.Kid.value; any other category yields null and the previous selection
                // stays.
                if (navigator.getPathArgument() == Category.Kid.value) {
                    MenuItemId.KIDS
                } else null
            }

            currentDestination.hasRoute<TVNavigationScreen.MainGraph.AgeSelection>() ||
                    currentDestination.hasRoute<TVNavigationScreen.MainGraph.Kids>() ->
                MenuItemId.KIDS
            else -> null
        }

        // A null result leaves selectedMenuItem untouched instead of clearing the highlight.
        menuItem?.let { setSelectedItem(it) }
    }


    private fun collectMenuItems() {
        viewModelScope.launch(defaultDispatcher) {
            // Re-emits whenever either the provider's items or the selected id changes; the output
            // always has isExpanded false and keeps the provider's focused flags.
            combine(
                getLateralMenuItemsProvider(),
                selectedMenuItem
            ) { menuState, selectedItem ->
                menuState.copy(
                    isExpanded = false,
                    topItems = updateSelectedItems(menuState.topItems, selectedItem),
                    middleItems = updateSelectedItems(menuState.middleItems, selectedItem),
                    bottomItems = updateSelectedItems(menuState.bottomItems, selectedItem)
                )
            }.collect { newState ->
                lateralMenuState.value = newState
            }
        }
    }

    private fun updateSelectedItems(
        items: ImmutableList<LateralMenuState.MenuItem>,
        selectedItemId: MenuItemId
    ): ImmutableList<LateralMenuState.MenuItem> {
        // Rewrites the selected flag of each item, so at most the items matching isItemSelectedFor
        // stay selected after a navigation.
        return items.map { item ->
            item.copy(
                stateValue = item.stateValue.copy(
                    selected = isItemSelectedFor(item.id, selectedItemId)
                )
            )
        }.toImmutableList()
    }

    private fun isItemSelectedFor(itemId: MenuItemId, selectedId: MenuItemId): Boolean {
        // KIDS, HOME and FTV all highlight the HOME item: with KIDS selected, HOME reads true and
        // the KIDS item false, while SEARCH selected marks only SEARCH.
        return when (selectedId) {
            MenuItemId.KIDS, MenuItemId.HOME, MenuItemId.FTV -> itemId == MenuItemId.HOME
            else -> selectedId == itemId
        }
    }

    private fun handleMenuItemClick(item: LateralMenuState.MenuItem) {
        // Ids not listed, such as any other MenuItemId value, fall to the empty else and do
        // nothing.
        when (item.id) {
            MenuItemId.HOME -> navigator.goToHome()
            is MenuItemId.EVENT -> goToEventPage(item)
            MenuItemId.SEARCH -> navigator.goToSearch()
            MenuItemId.FTV -> navigator.goToFTVHome()
            MenuItemId.CHANNELS -> navigator.goToChannels()
            MenuItemId.LIVES -> navigator.goToLives()
            MenuItemId.MY_ACCOUNT -> navigator.goToMyTelroBex()
            MenuItemId.KIDS -> goToKids()
            MenuItemId.CHANGE_AGE -> goToAgeSelection()
            else -> {}
        }
    }

    private fun goToAgeSelection() {
        navigator.goToAgeSelection()
    }

    private fun setSelectedItem(item: MenuItemId){
        selectedMenuItem.value = item
    }

    private fun goToEventPage(lateralMenu: LateralMenuState.MenuItem) {
        // With a null urlComplete no navigation happens; otherwise the item text becomes the title
        // and no deeplink is passed.
        lateralMenu.urlComplete?.let {
            navigator.goTo(
                NavigatorItem.ItemSafeType(
                    TVNavigationScreen.MainGraph.Event(
                        title = lateralMenu.text,
                        path = it,
                        deeplinkUrl = null
                    )
                )
            )
        }
    }

    private fun goToKids() {
        navigator.goToKids()
    }

    fun onRestart(context: Context) {
        // Cleared first so the failure state is reset before the activity is relaunched.
        _sfrAuthFailed.value = false

        // Increment retry count when user attempts to reload
        incrementRetryCount()

        // NEW_TASK with CLEAR_TASK starts the activity in a fresh task with the existing one
        // cleared; finish runs only when the given context is an Activity.
        Intent(context, NewMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }.also { intent ->
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
        }
    }

    /**
     * The stored count is whatever the use case returns after incrementing, not a local +1 on the
     * flow value.
     */
    fun incrementRetryCount() {
        viewModelScope.launch {
            val newCount = retryFetchSfrUserIdUseCase.incrementRetryCount()
            retryCountFlow.value = newCount
        }
    }

    private fun popBackStackToScreen(screen: TVNavigationScreen) {
        // Launched asynchronously, so navigation continues while the stored count is being reset;
        // the flow is set to 0 only after the use case call returns.
        resetRetryCount()
        navigator.popBackStack(
            NavigatorItem.PopBackStack.Properties(
                NavigatorItem.PopBackStack.Properties.PopUpTo.Screen(screen),
                popupToInclusive = true
            )
        )
    }

    private fun resetRetryCount() {
        viewModelScope.launch {
            retryFetchSfrUserIdUseCase.resetRetryCount()
            retryCountFlow.value = 0
        }
    }

    // Tracking fonctions, sent on the IO dispatcher
    private fun trackMenuItemClick(item: LateralMenuState.MenuItem) {
        // Runs on the IO dispatcher independently of handleMenuItemClick, which navigates
        // synchronously, so the event may be sent after navigation has begun.
        viewModelScope.launch(ioDispatcher) {
            // EVENT items send an EventMenuClick with the item text; every other id sends a
            // default event with the CLICK key and the item's own tracking properties.
            val trackingEvent: EventPage = when (item.id) {
                is MenuItemId.EVENT -> {
                    Click.EventMenuClick(item.text)
                }
                else -> {
                    EventWithMarkerAndProperties.Default(
                        PianoEventKeys.CLICK.value,
                        item.trackingProperties
                    )
                }
            }
            trackingRepository.sendPianoEvent(trackingEvent)
        }
    }
}
