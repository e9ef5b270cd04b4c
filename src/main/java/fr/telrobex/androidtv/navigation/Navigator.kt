/*
 * Routes TV navigation requests into the channel inherited from BaseNavigator, and holds back
 * requests that are blocked while the Okoo mode flag is on. Every request goes through the
 * overridden goTo, which launches on the base scope and asks isItemLockedByOkoo whether to send
 * the request or the OkooLock screen. A held request is kept in pendingRedirection until
 * consumePendingRedirection turns the flag off and replays it. The lock check reads the route
 * recorded by setCurrentBackStackEntry, so the host should call that setter on each destination
 * change. Login screens skip all of this and go to a separate LoginNavigation.
 */
package fr.telrobex.androidtv.navigation

import androidx.navigation.NavBackStackEntry
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.category.domain.Category
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.BaseNavigator
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.OkooLock
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class Navigator(
    dispatcherProvider: DispatcherProvider,
    private val getLoginNavigation: () -> LoginNavigation,
    private val resourcesProvider: ResourcesProvider,
    private val updateInOkooModeUseCase: UpdateInOkooModeUseCase,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    private val getCurrentAgeSelectionUseCase: GetCurrentAgeSelectionUseCase,
) : BaseNavigator(dispatcherProvider.default) {

    /**
     * Only setCurrentBackStackEntry sets these two fields, and they stay null until it is first
     * called.
     */
    private var currentRoute: String? = null
    private var currentArguments: Map<String, Any?>? = null
    /**
     * Holds a single item, so a second locked request overwrites the first.
     */
    private var pendingRedirection: NavigatorItem? = null

    /**
     * The flag is set before goTo runs, so the Kids request is checked with the mode already on;
     * clearBackStack pops the stack back to StartGraph.
     */
    fun enableKidsMode() {
        updateInOkooModeUseCase(true)
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Kids(
                    Category.Kid.value,
                    resourcesProvider.getString(R.string.category_kids),
                    null,
                    null
                ),
                options = clearBackStack,
            )
        )
    }

    /**
     * Returns false whenever the flag is off. With the flag on, a NavigateUp is locked only while
     * the current route, cut at its first "/", equals the Kids class's qualified name. For
     * example, "<Kids qualified name>/3" matches, but an unset route does not. Any other item is
     * locked only if it is an ItemSafeType whose screen is a TVNavigationScreen reporting
     * isLockedFromOkoo; other item kinds, such as PopBackStack, always pass.
     */
    private fun isItemLockedByOkoo(item: NavigatorItem): Boolean {
        if (!isInOkooModeUseCase()) return false
        if (item is NavigatorItem.NavigateUp &&
            currentRoute?.split("/")?.firstOrNull() == TVNavigationScreen.MainGraph.Kids::class.qualifiedName
        ) {
            return true
        }
        return (item as? NavigatorItem.ItemSafeType)?.screen
            ?.let { it as? TVNavigationScreen }
            ?.isLockedFromOkoo() == true
    }

    /**
     * The flag is cleared first, so the replayed item is checked with the mode off. The field is
     * emptied before goTo, so the same item is not replayed twice.
     */
    fun consumePendingRedirection() {
        updateInOkooModeUseCase(false)
        val redirection = pendingRedirection
        pendingRedirection = null
        redirection?.let {
            // A held NavigateUp is not replayed as it is; it becomes Home with the back stack
            // cleared.
            if (it is NavigatorItem.NavigateUp) {
                goTo(
                    NavigatorItem.ItemSafeType(
                        TVNavigationScreen.MainGraph.Home,
                        options = clearBackStack
                    )
                )
            } else {
                goTo(it)
            }
        }
    }

    fun getCurrentArgument(key: String): Any? = currentArguments?.get(key)

    fun getCurrentBackStackEntry(): NavBackStackEntry? {
        return null
    }

    /**
     * Null when there is no "path" argument or its value is not a String.
     */
    fun getPathArgument(): String? = getCurrentArgument("path") as? String

    fun goBack() {
        goTo(NavigatorItem.PopBackStack(null))
    }

    fun goConsentAudience() {
        goTo(NavigatorItem.ItemSafeType(TVNavigationScreen.MainGraph.ConsentAudience))
    }

    /**
     * Takes a fresh LoginNavigation from the getter on each call, pops up to the login Root route
     * with state saved, and never goes through the lock check.
     */
    fun goTo(screen: LoginTvNavigationScreen) {
        getLoginNavigation().goTo(
            screen = screen,
            options = fr.telrobex.login.core.navigation.NavigatorItem.Item.Options(
                popBackStackProperties = fr.telrobex.login.core.navigation.NavigatorItem.PopBackStack.Properties(
                    popupTo = LoginTvNavigationScreen.Root.route,
                    popupToSaveState = true,
                )
            )
        )
    }

    /**
     * When no options are given, the stack pops up to the AgeSelection screen with its state
     * saved.
     */
    fun goToAgeSelection(options: NavigatorItem.Options? = null) {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.AgeSelection(null),
                options = options ?: NavigatorItem.Options(
                    popBackStackProperties = NavigatorItem.PopBackStack.Properties(
                        popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.Screen(
                            TVNavigationScreen.MainGraph.AgeSelection(null)
                        ),
                        popupToSaveState = true,
                    )
                )
            )
        )
    }

    fun goToArticle(id: Int, url: String) {
        goTo(NavigatorItem.ItemSafeType(TVNavigationScreen.MainGraph.Article(id, url)))
    }

    /**
     * Uses the same restoreState and launchSingleTop options as Debug, MyTelroBex and Search.
     */
    fun goToChannels() {
        goTo(
            NavigatorItem.ItemSafeType(
                screen = TVNavigationScreen.MainGraph.Channels,
                options = NavigatorItem.Options(
                    restoreState = true,
                    launchSingleTop = true
                )
            )
        )
    }

    fun goToConsentLegalOrTos(title: String, content: String, isLegal: Boolean) {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.ConsentLegalOrTos(
                    title,
                    content,
                    isLegal
                )
            )
        )
    }

    fun goToDebug() {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Debug,
                options = NavigatorItem.Options(
                    restoreState = true,
                    launchSingleTop = true,
                )
            )
        )
    }

    fun goToFTVHome() {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Home,
                options = clearBackStack
            )
        )
    }

    /**
     * The flag alone decides between the Kids path and the ordinary Home.
     */
    fun goToHome() {
        if (isInOkooModeUseCase()) {
            goToKids()
        } else {
            goToFTVHome()
        }
    }

    fun goToKids() {
        // Reads only the first value of the age-selection flow. If the flow ends empty or its
        // first value is null, the age-selection screen opens; otherwise kids mode is turned on.
        scope.launch {
            val hasPickupAge = getCurrentAgeSelectionUseCase.run().firstOrNull() != null
            if (hasPickupAge) enableKidsMode() else goToAgeSelection()
        }
    }

    /**
     * The options are passed on as they are, and null is allowed.
     */
    fun goToLives(options: NavigatorItem.Options? = null) {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Lives,
                options = options
            )
        )
    }

    fun goToMyTelroBex() {
        goTo(
            NavigatorItem.ItemSafeType(
                screen = TVNavigationScreen.MainGraph.MyTelroBex,
                options = NavigatorItem.Options(
                    restoreState = true,
                    launchSingleTop = true,
                )
            )
        )
    }

    fun goToSasEntryOption() {
        goTo(NavigatorItem.ItemSafeType(TVNavigationScreen.MainGraph.SasEntry))
    }

    fun goToSearch() {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Search(query = null, deeplinkUrl = null),
                options = NavigatorItem.Options(
                    restoreState = true,
                    launchSingleTop = true,
                )
            )
        )
    }

    fun goToSettings() {
        goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Settings,
            )
        )
    }

    /**
     * Copies each key of the arguments bundle into a plain map. A null entry clears both the route
     * and the arguments.
     */
    fun setCurrentBackStackEntry(value: NavBackStackEntry?) {
        currentRoute = value?.destination?.route
        currentArguments = value?.arguments?.let { arguments ->
            arguments.keySet().associateWith { arguments.get(it) }
        }
    }

    override fun goTo(item: NavigatorItem) {
        // Each request runs in its own coroutine, so the lock check uses the flag and route as
        // they are when that coroutine runs. A locked item is stored and OkooLock is sent in its
        // place.
        scope.launch {
            if (isItemLockedByOkoo(item)) {
                pendingRedirection = item
                currentNavigation.send(NavigatorItem.ItemSafeType(screen = OkooLock))
            } else {
                currentNavigation.send(item)
            }
        }
    }

    companion object {
        /**
         * Pops back to StartGraph with state saved. enableKidsMode, goToFTVHome and the replay of
         * a held NavigateUp all use it.
         */
        val clearBackStack = NavigatorItem.Options(
            popBackStackProperties = NavigatorItem.PopBackStack.Properties(
                popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.Screen(TVNavigationScreen.StartGraph),
                popupToSaveState = true,
            )
        )
    }
}
