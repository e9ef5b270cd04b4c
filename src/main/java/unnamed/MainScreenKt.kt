/*
 * Builds the app's main Compose screen. It is a scaffold with a top bar, an audio player plus
 * bottom navigation bar and a snackbar host, wrapped around a NavHost. Every route in that NavHost
 * gets deep links built from DeepLinkConfig. MainScreenEntry feeds view model state and callbacks
 * into MainScreen, collects navigation effects while started, passes the launch intent's data to
 * the view model and refreshes user data on each start. MainScreen reports the current tab index
 * whenever the destination changes. On each ON_START it runs a snackbar collector that lasts until
 * the lifecycle drops below STARTED. Dialogs that collector requests live in a shared sheet state
 * until dismissed.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Setting the value to null makes MainScreen stop composing the Dialog, because the Dialog is only
 * shown while the sheet state holds content.
 */
private fun clearSheetState(sheetState: MutableState<DialogContent?>) {
    sheetState.value = null
}

/**
 * Every event except ON_START is ignored. Each start launches one snackbar collector and one
 * watcher that cancels it, so a collector exists only for the span between a start and the next
 * drop below STARTED. Both coroutines also end if the composition's scope is cancelled.
 */
private fun onLifecycleEvent(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    loginHelper: LoginHelper,
    activity: Activity,
    sheetState: MutableState<DialogContent?>,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    if (event != Lifecycle.Event.ON_START) return
    scope.launch {
        // The collector is launched as a child job so the watcher can cancel it on its own. Its
        // showDialog writes into the same sheet state that MainScreen reads to show the Dialog.
        val collector = launch {
            MainScreenSnackbarCollector(
                snackbarHostState = snackbarHostState,
                loginHelper = loginHelper,
                activity = activity,
                showDialog = { content -> sheetState.value = content },
            )
        }
        // This suspends until the lifecycle reaches CREATED or lower, for example after ON_STOP.
        // first returns on the first such state, and the collector is then cancelled. The next
        // ON_START launches a fresh collector instead of adding a second one beside a live one.
        owner.lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.STARTED) }
        collector.cancel()
    }
}

/**
 * These routes get no scaffold padding, unlike the main tab and player routes.
 */
private fun addCategoryRoutes(builder: NavGraphBuilder) {
    builder.composable<AppNavigationScreen.CategoryScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.CategoryScreen::class),
    ) { CategoryScreen() }
    builder.composable<AppNavigationScreen.SubCategoryScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.SubCategoryScreen::class),
    ) { SubCategoryScreen() }
}

private fun addChannelRoutes(builder: NavGraphBuilder) {
    builder.composable<AppNavigationScreen.ChannelScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ChannelScreen::class),
    ) { ChannelScreen() }
    builder.composable<AppNavigationScreen.RegionScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.RegionScreen::class),
    ) { RegionScreen() }
}

/**
 * Maps a destination to its bottom bar index by route class: HomeScreen 0, LivesScreen 1,
 * ChannelsScreen 2, CategoriesScreen 3, MySpaceScreen 4. A null destination or any other route,
 * such as SettingsScreen, gives -1.
 */
private fun tabIndexOf(destination: NavDestination?): Int = when {
    destination?.hasRoute(AppNavigationScreen.HomeScreen::class) == true -> 0
    destination?.hasRoute(AppNavigationScreen.LivesScreen::class) == true -> 1
    destination?.hasRoute(AppNavigationScreen.ChannelsScreen::class) == true -> 2
    destination?.hasRoute(AppNavigationScreen.CategoriesScreen::class) == true -> 3
    destination?.hasRoute(AppNavigationScreen.MySpaceScreen::class) == true -> 4
    else -> -1
}

/**
 * Each tab content gets the scaffold's inner padding through Modifier.padding, so it is laid out
 * inside the top and bottom bars.
 */
private fun addMainTabRoutes(builder: NavGraphBuilder, padding: PaddingValues) {
    builder.composable<AppNavigationScreen.HomeScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.HomeScreen::class),
    ) { HomeScreen(modifier = Modifier.padding(padding)) }
    builder.composable<AppNavigationScreen.LivesScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.LivesScreen::class),
    ) { LivesScreen(modifier = Modifier.padding(padding)) }
    builder.composable<AppNavigationScreen.ChannelsScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ChannelsScreen::class),
    ) { ChannelsTabScreen(modifier = Modifier.padding(padding)) }
    builder.composable<AppNavigationScreen.CategoriesScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.CategoriesScreen::class),
    ) { CategoriesTabScreen(modifier = Modifier.padding(padding)) }
    builder.composable<AppNavigationScreen.MySpaceScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.MySpaceScreen::class),
    ) { MySpaceScreen(modifier = Modifier.padding(padding)) }
}

/**
 * Player screens also receive the scaffold padding as a modifier.
 */
private fun addPlayerRoutes(builder: NavGraphBuilder, padding: PaddingValues) {
    builder.composable<AppNavigationScreen.LivePlayerScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.LivePlayerScreen::class),
    ) { LivePlayerScreen(modifier = Modifier.padding(padding)) }
    builder.composable<AppNavigationScreen.PlayerScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.PlayerScreen::class),
    ) { playerScreen(modifier = Modifier.padding(padding)) }
}

/**
 * Deep links for [route]: every configured route link under every known prefix,
 * followed by the raw fallback URI patterns.
 */
private inline fun <reified T : Any> deepLinksFor(route: KClass<T>): List<NavDeepLink> {
    // Crosses every configured link of the route with every prefix, link by link. For example, 2
    // links and 3 prefixes give 6 typed deep links, with navDeepLink<T> adding T's arguments to
    // each base path. A route absent from the map contributes nothing.
    val routeLinks = DeepLinkConfig.routeLinks()[route].orEmpty().flatMap { link ->
        DeepLinkConfig.prefixes().map { prefix ->
            navDeepLink<T>(basePath = prefix + link.path)
        }
    }
    // Fallback patterns are used verbatim as URI patterns, with no prefix added.
    val fallbackLinks = DeepLinkConfig.fallbackLinks()[route].orEmpty().map { pattern ->
        navDeepLink { uriPattern = pattern }
    }
    // Typed route links come first, followed by the raw fallback patterns.
    return routeLinks + fallbackLinks
}

/**
 * Main screen content: a scaffold with top bar, bottom bar and snackbar host around the
 * navigation graph, plus the dialog currently requested, if any.
 */
@Composable
private fun MainScreen(
    uiState: MainUiState,
    controller: NavHostController,
    onBackClick: () -> Unit,
    onBottomBarItemSelected: (AppNavigationScreen) -> Unit,
    onTopBarActionClicked: (TopBarAction) -> Unit,
    onRouteChanged: (Int) -> Unit,
    onShowConsentPopup: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Observing the back stack as state makes this composable recompose on every navigation. That
    // keeps the destination, and the tab effect below, up to date.
    val backStackEntryState = controller.currentBackStackEntryAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val sheetState = remember { mutableStateOf<DialogContent?>(null) }
    // With no activity available, the function returns before drawing anything or registering the
    // tab and lifecycle effects.
    val activity = LocalActivity.current ?: return
    val scope = rememberCoroutineScope()
    val loginHelper: LoginHelper = koinInject()

    // Visibility states
    val topBarVisible = remember { mutableStateOf(true) }
    val bottomBarVisible = remember { mutableStateOf(true) }

    // The destination is read during composition so it can serve as the LaunchedEffect key further
    // down.
    val navBackStackEntry = backStackEntryState.value
    val destination = navBackStackEntry?.destination

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Scaffold(
            topBar = {
                if (topBarVisible.value) {
                    TopBar(
                        state = uiState.topBarState(),
                        removeAccountItem = TopBarSlots.removeAccountItem(),
                        onAction = onTopBarActionClicked,
                        onBackClick = onBackClick,
                    )
                }
            },
            bottomBar = {
                if (bottomBarVisible.value) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        AudioPlayer()
                        AudioPlayerBar(AudioPlayerBarStyle.default())

                        // Bottom navigation bar
                        if (uiState.isBottomBarVisible()) {
                            // The navigation bar needs both the local visibility flag and the UI
                            // state's own flag to be true.
                            BottomBarNav(
                                selectedIndex = uiState.bottomBarSelectedIndex(),
                                items = uiState.bottomBarItems(),
                                onItemClick = { item, _ ->
                                    if (item is AppNavigationScreen) {
                                        // Only AppNavigationScreen items are forwarded. Other item
                                        // types and the click index are ignored.
                                        onBottomBarItemSelected(item)
                                    }
                                },
                            )
                        }
                    }
                }
            },
            snackbarHost = {
                val navBackStackEntry = backStackEntryState.value
                CustomSnackbarHost(
                    snackbarHostState = snackbarHostState,
                    destination = navBackStackEntry?.destination,
                )
            },
        ) { values ->
            // NavHost content
            NavHost(
                navController = controller,
                startDestination = AppNavigationScreen.HomeScreen(),
                modifier = Modifier
                    .background(AppTheme.colors.background())
                    .fillMaxSize(),
            ) {
                // Passes the NavHost builder receiver and the scaffold's content padding, so
                // routes can size themselves inside the bars.
                buildNavGraph(values, activity, controller, onShowConsentPopup, this)
            }
        }

        // Dialog
        sheetState.value?.let { content ->
            Dialog(
                content = content,
                onDismiss = { clearSheetState(sheetState) },
            )
        }
    }

    // Notify tab changes
    LaunchedEffect(destination, onRouteChanged) {
        // Keyed on the destination, so it reruns after each navigation. Non-tab screens report -1,
        // which tells the receiver that no tab matches.
        onRouteChanged(tabIndexOf(backStackEntryState.value?.destination))
    }

    // React to lifecycle events of the screen
    LifecycleEffect { owner, event ->
        onLifecycleEvent(scope, snackbarHostState, loginHelper, activity, sheetState, owner, event)
    }
}

/**
 * Entry composable. It builds the nav controller and router, collects the view model's UI state
 * and hands view model callbacks to MainScreen. It also drives navigation effects, deep links and
 * refreshes through lifecycle-aware effects.
 */
@Composable
fun MainScreenEntry(
    intent: Intent,
    modifier: Modifier = Modifier,
    viewModel: MainViewModel = koinViewModel(),
) {
    // The cast fails if no activity is present or the host is not an AppCompatActivity.
    val activity = LocalActivity.current as AppCompatActivity
    val controller = rememberNavController()
    // The router is built from the same controller the NavHost uses and is handed to
    // NavBackStackCollector below.
    val router = rememberRouter(controller, activity)
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value
    // during that time.
    val uiState by viewModel.uiState().collectAsStateWithLifecycle()

    // Show the main screen composable
    MainScreen(
        uiState = uiState,
        controller = controller,
        onBackClick = { viewModel.goBack() },
        onBottomBarItemSelected = viewModel::selectBottomBarItem,
        onTopBarActionClicked = viewModel::onTopBarActionClicked,
        onRouteChanged = viewModel::onRouteChanged,
        onShowConsentPopup = { viewModel.showConsentPopup(activity) },
        modifier = modifier,
    )

    // Navigation effects via lifecycle collectors
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // flowWithLifecycle stops the upstream below STARTED and restarts it on return. Values emitted
    // while stopped are therefore not collected. The effect restarts if the view model or
    // lifecycle owner changes.
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.observeTopBarState()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect(NavBackStackCollector(controller, router))
    }

    // Deep link handling
    LaunchedEffect(intent) {
        // Runs again only when a different intent is passed in. The data URI may be null and is
        // passed on as is, together with the controller used for navigation.
        viewModel.handleDeepLink(intent.data, controller)
    }

    // Refresh on every start
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        // Fires on every ON_START, including a return from the background, not only on first
        // composition.
        viewModel.refreshUserData()
    }
}

/**
 * Registers every destination on the given builder: grouped helpers first, then the login routes,
 * then single screens. Some screens receive the raw padding values, and Share and Consent also
 * receive the controller.
 */
private fun buildNavGraph(
    values: PaddingValues,
    activity: Activity,
    controller: NavHostController,
    onShowConsentPopup: () -> Unit,
    builder: NavGraphBuilder,
) {
    addMainTabRoutes(builder, values)
    addPlayerRoutes(builder, values)
    addCategoryRoutes(builder)
    addChannelRoutes(builder)

    // Login routes are added by LoginActivity itself, using the same builder and activity.
    LoginActivity.addRoute(builder, activity)

    // Share
    builder.composable<AppNavigationScreen.ShareScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ShareScreen::class),
    ) { ShareScreenContent(controller, activity) }

    // Consent
    builder.composable<AppNavigationScreen.ConsentScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ConsentScreen::class),
    ) { ConsentScreenContent(controller, onShowConsentPopup) }

    builder.composable<AppNavigationScreen.SearchScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.SearchScreen::class),
    ) { SearchScreenContent() }

    builder.composable<AppNavigationScreen.PartnerScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.PartnerScreen::class),
    ) { PartnerScreenContent() }

    // This screen receives the PaddingValues directly rather than a padded Modifier. The same
    // holds for the other routes below that pass values.
    builder.composable<AppNavigationScreen.PartnerSectionScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.PartnerSectionScreen::class),
    ) { PartnerSectionScreenContent(values) }

    builder.composable<AppNavigationScreen.OverseasScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.OverseasScreen::class),
    ) { OverseasScreenContent() }

    builder.composable<AppNavigationScreen.ProgramScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ProgramScreen::class),
    ) { ProgramScreenContent() }

    builder.composable<AppNavigationScreen.DeepScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.DeepScreen::class),
    ) { DeepScreenContent(values) }

    builder.composable<AppNavigationScreen.CollectionScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.CollectionScreen::class),
    ) { CollectionScreenContent() }

    builder.composable<AppNavigationScreen.ArticleScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.ArticleScreen::class),
    ) { ArticleScreenContent(values) }

    builder.composable<AppNavigationScreen.EventScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.EventScreen::class),
    ) { EventScreenContent() }

    builder.composable<AppNavigationScreen.EventEpgScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.EventEpgScreen::class),
    ) { EventEpgScreenContent() }

    builder.composable<AppNavigationScreen.SettingsScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.SettingsScreen::class),
    ) { SettingsScreenContent(values) }

    builder.composable<AppNavigationScreen.NotificationsScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.NotificationsScreen::class),
    ) { NotificationsScreenContent(values) }

    // The Debug route is registered here without any condition, and like the other routes it can
    // be reached through its deep links.
    builder.composable<AppNavigationScreen.Debug>(
        deepLinks = deepLinksFor(AppNavigationScreen.Debug::class),
    ) { DebugScreenContent(values) }

    builder.composable<AppNavigationScreen.OnboardingNotificationScreen>(
        deepLinks = deepLinksFor(AppNavigationScreen.OnboardingNotificationScreen::class),
    ) { OnboardingNotificationScreenContent(values) }
}
