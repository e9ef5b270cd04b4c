/*
 * Builds the TV app's main screen around one NavController. NewMainScreen collects the menu state
 * and starts effects for the view model's navigation state, back-stack changes, snackbar events
 * and pending deep-link players. It then hands TVNavHost a builder for the start graph, the main
 * graph, the Okoo lock and flavorGraph. screen() registers most main-graph routes, each sharing
 * one MenuCallbacks and the same menu State, and draws the lateral menu when the decoded route's
 * hasBottomBar is set.
 */
package fr.telrobex.androidtv.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import fr.telrobex.androidtv.kids.KidsScreen
import fr.telrobex.androidtv.main.snackbar.CustomSnackbarHost
import fr.telrobex.androidtv.main.snackbar.SnackbarController
import fr.telrobex.androidtv.navigation.LaunchedNavigationEffect
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.navigation.TVNavigationScreen.MainGraph
import fr.telrobex.androidtv.navigation.TVNavigationScreen.StartGraph
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.OkooLock
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenu
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.PlayerNavigationStore

/**
 * Width the collapsed lateral menu takes at the start of the screen; the screens that show the
 * menu get it as their start padding.
 */
private val collapsedMenuWidth: Dp = 96.dp

/**
 * The TV app's main screen: the NavHost of every route, with the lateral menu beside the screens
 * that show it (the routes whose hasBottomBar is true), and the snackbar host above them.
 */
@Composable
fun NewMainScreen(
    modifier: Modifier = Modifier,
    viewModel: NewMainViewModel = koinViewModel(),
    snackbarController: SnackbarController = koinInject(),
    navigator: Navigator = koinInject(),
    playerNavigationStore: PlayerNavigationStore = koinInject(),
) {
    // Remembered, so the same controller and back stack last across recompositions; it is shared
    // by LaunchedNavigationEffect, the back-stack collector and TVNavHost.
    val navController = rememberNavController()
    // Read by each destination as it draws: the graph is built once, so it keeps the State, not a value.
    val menuState = viewModel.menuState.collectAsStateWithLifecycle()
    // A single host state, remembered across recompositions, is shared by the snackbar collector
    // effect and CustomSnackbarHost.
    val snackbarHostState = remember { SnackbarHostState() }
    // Rebuilt on every recomposition, with each handler constructed from the view model. The same
    // three handlers go to every screen() destination and, one by one, to flavorGraph.
    val menu = MenuCallbacks(
        onMenuItemClick = MenuItemClickReferenceA(viewModel),
        onMenuFocusChanged = MenuFocusReferenceA(viewModel),
        onMenuItemFocused = MenuItemFocusReferenceA(viewModel),
    )

    LaunchedNavigationEffect(viewModel.navigationState, navController)
    // The player a deep link asks for (DeeplinkActivity hands it on through the store, it has no
    // route URI) opens as the screens open it, through the navigator.
    LaunchedEffect(playerNavigationStore) {
        // filterNotNull skips the empty state, and the store is reset to null before navigating,
        // so each player opens once. If the effect restarts and collection begins again, the
        // cleared value is filtered out rather than reopening the same player.
        playerNavigationStore.pendingPlayer.filterNotNull().collect { player ->
            playerNavigationStore.pendingPlayer.value = null
            navigator.goTo(NavigatorItem.ItemSafeType(player))
        }
    }
    // Keyed on the controller, so this collection starts once per controller; each new current
    // back-stack entry goes to a BackStackChangedCollector built around the view model.
    LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.collect(BackStackChangedCollector(viewModel))
    }
    // Restarts only when the controller or the host state instance changes.
    LaunchedEffect(snackbarController, snackbarHostState) {
        collectSnackbarEvents(snackbarController, snackbarHostState)
    }
    // While this is composed, back presses not taken by a handler registered later go to the view
    // model instead of the default handling.
    BackHandler(onBack = viewModel::onBackPressed)

    Box(modifier = modifier) {
        // No onCloseAction is passed, so the login-required gate that TVNavHost adds shows
        // LoginRequiredScreen with its default arguments.
        TVNavHost(
            navController = navController,
            startDestination = StartGraph,
            modifier = Modifier.fillMaxSize(),
            graphs = {
                navigation<StartGraph>(startDestination = StartGraph.Cmp) {
                    composable<StartGraph.Cmp>(content = cmpLambda)
                    composable<StartGraph.WallLogin>(content = wallLoginLambda)
                    // The only start-graph route that a deep link can open.
                    composable<StartGraph.Sas>(deepLinks = listOf(StartGraph.Sas.deepLink), content = sasScreenLambda)
                }
                navigation<MainGraph>(startDestination = MainGraph.Home) {
                    // Routes given emptyList() can be reached only by in-app navigation, not by a
                    // deep link.
                    screen<MainGraph.Home>(menuState, menu, listOf(MainGraph.Home.deepLink), immersiveHomeLambda)
                    screen<MainGraph.Lives>(menuState, menu, listOf(MainGraph.Lives.deepLink), livesLambda)
                    screen<MainGraph.Channels>(menuState, menu, emptyList(), channelsLambda)
                    screen<MainGraph.MyTelroBex>(menuState, menu, emptyList(), mySpaceLambda)
                    screen<MainGraph.Settings>(menuState, menu, emptyList(), settingsLambda)
                    screen<MainGraph.Search>(menuState, menu, listOf(MainGraph.Search.deepLink), searchLambda)
                    screen<MainGraph.Event>(menuState, menu, listOf(MainGraph.Event.deepLink), eventLambda)
                    screen<MainGraph.Category>(menuState, menu, listOf(MainGraph.Category.deepLink), categoryLambda)
                    screen<MainGraph.SubCategory>(menuState, menu, emptyList(), subCategoryLambda)
                    screen<MainGraph.Collection>(menuState, menu, listOf(MainGraph.Collection.deepLink), collectionLambda)
                    screen<MainGraph.Channel>(menuState, menu, listOf(MainGraph.Channel.deepLink), channelLambda)
                    screen<MainGraph.Region>(menuState, menu, emptyList(), regionLambda)
                    screen<MainGraph.Partner>(menuState, menu, listOf(MainGraph.Partner.deepLink), partnerLambda)
                    screen<MainGraph.Program>(menuState, menu, listOf(MainGraph.Program.deepLink), programLambda)
                    screen<MainGraph.Unitaire>(menuState, menu, listOf(MainGraph.Unitaire.deepLink), unitaireLambda)
                    screen<MainGraph.Article>(menuState, menu, emptyList(), articleLambda)
                    screen<MainGraph.SasEntry>(menuState, menu, emptyList(), sasEntryOptionLambda)
                    screen<MainGraph.ConsentAudience>(menuState, menu, emptyList(), audienceLambda)
                    screen<MainGraph.ConsentLegalOrTos>(menuState, menu, emptyList(), legalOrTosLambda)
                    // Kids passes the start padding on to KidsScreen through a lambda written in
                    // place.
                    screen<MainGraph.Kids>(menuState, menu, listOf(MainGraph.Kids.deepLink)) { padding ->
                        KidsScreen(startPadding = padding, modifier = Modifier.fillMaxSize())
                    }
                    // Plain composable(): age selection, like the article pop-in below, is drawn
                    // full screen with no lateral menu, whatever its route's hasBottomBar says.
                    composable<MainGraph.AgeSelection>(
                        deepLinks = listOf(MainGraph.AgeSelection.deepLink),
                        content = ageSelectionLambda,
                    )
                    composable<MainGraph.ArticlePopIn>(content = articlePopInLambda)
                }
                composable<OkooLock> { okooLockLambda(it) }
                flavorGraph(
                    menu = menuState.value,
                    onMenuItemClick = menu.onMenuItemClick,
                    onMenuFocusChanged = menu.onMenuFocusChanged,
                    onMenuItemFocused = menu.onMenuItemFocused,
                    modifier = Modifier.fillMaxSize(),
                )
            },
        )
        // Drawn after the NavHost in the same Box, so snackbars appear above any screen.
        CustomSnackbarHost(snackbarHostState)
    }
}

/**
 * Lets screen() take the three menu handlers as one parameter.
 */
private class MenuCallbacks(
    val onMenuItemClick: (LateralMenuState.MenuItem) -> Unit,
    val onMenuFocusChanged: (Boolean) -> Unit,
    val onMenuItemFocused: (LateralMenuState.MenuItem, Boolean) -> Unit,
)

/**
 * A destination drawn beside the lateral menu when its route shows the menu, full screen
 * otherwise; the screen gets the space the menu takes as its start padding.
 */
private inline fun <reified T : TVNavigationScreen> NavGraphBuilder.screen(
    menuState: State<LateralMenuState>,
    menu: MenuCallbacks,
    deepLinks: List<NavDeepLink>,
    noinline content: @Composable (Dp) -> Unit,
) {
    /**
     * The route is decoded from the back-stack entry with toRoute each time the destination
     * composes, and its hasBottomBar alone chooses between the two layouts.
     */
    composable<T>(deepLinks = deepLinks) { entry ->
        val showsMenu = entry.toRoute<T>().hasBottomBar
        Box(modifier = Modifier.fillMaxSize()) {
            // The content is drawn first and the menu after it, so the menu lies over the
            // content's start edge. With the menu shown, the content gets 96 dp of start padding
            // to stay clear of the collapsed menu; without it, 0 dp.
            content(if (showsMenu) collapsedMenuWidth else 0.dp)
            if (showsMenu) {
                LateralMenu(
                    state = menuState.value,
                    onExpandedChange = menu.onMenuFocusChanged,
                    onItemFocus = menu.onMenuItemFocused,
                    onItemClick = menu.onMenuItemClick,
                )
            }
        }
    }
}
