/*
 * Builds the app's main Compose screen. It is a Scaffold with an optional top bar and a bottom
 * area that stacks an audio player, a mini cast host and an optional bottom navigation bar, around
 * a NavHost that registers each AppNavigationScreen destination together with its deep links.
 * MainScreen reads MainUiState from MainViewModel and passes it and the model's callbacks into
 * MainContent. The model's navigation requests reach the router only while the lifecycle is at
 * least STARTED, and the launching intent's data goes back to the model for deep-link handling.
 * MainContent reports the current destination to the model as a tab index, and runs a snackbar and
 * dialog message collector only between ON_START and ON_STOP.
 */
package fr.telrobex.yatta.presentation.newui

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import fr.telrobex.yatta.commonfeatures.review.InAppReviewLauncher
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.rememberRouter
import fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav.BottomBarNav
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBar
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.presenter.cast.MiniCastFragmentHost
import fr.telrobex.yatta.presentation.presenter.deeplinks.NavDeepLinksProvider
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.common.cast.YattaMiniCastControllerFragment
import fr.telrobex.yatta.presentation.view.compose.common.Dialog
import fr.telrobex.yatta.presentation.view.fragment.category.CategoryScreen
import fr.telrobex.yatta.presentation.view.fragment.channel.ChannelScreen
import fr.telrobex.yatta.presentation.view.fragment.home.HomeScreen
import fr.telrobex.yatta.presentation.view.fragment.home.LivesTabScreen
import fr.telrobex.yatta.presentation.view.fragment.home.category.CategoriesTabScreen
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.ChannelsTabScreen
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.MySpaceScreen
import fr.telrobex.yatta.presentation.view.fragment.home.onboarding.OnboardingNotificationScreen
import fr.telrobex.yatta.presentation.view.fragment.live.LivePlayerScreen
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerScreen
import fr.telrobex.yatta.presentation.view.fragment.region.RegionScreen
import fr.telrobex.yatta.presentation.view.subcategory.SubCategoryScreen
import fr.telrobex.yatta.presentation.view.views.player.AudioPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Top-level entry point. It owns the NavHostController and router, keeps the view-model wiring and
 * side effects here, and leaves layout to MainContent, which only sees state and callbacks.
 */
@Composable
fun MainScreen(
    intent: Intent,
    modifier: Modifier = Modifier,
    model: MainViewModel = koinViewModel()
) {
    // The unchecked cast means this screen must be hosted by an AppCompatActivity. With any other
    // host, or no activity at all, composition fails here at runtime.
    val activity = LocalActivity.current as AppCompatActivity
    // This one controller is shared by the router, MainContent's NavHost and handleDeepLink, so
    // all three read and change the same back stack. Creating a second controller anywhere would
    // split them.
    val navController = rememberNavController()
    // The router is built from the same controller and activity. In this code it is used only by
    // the navigationState collector below.
    val router = rememberRouter(navController, activity)

    // collectAsStateWithLifecycle collects model.state only while the lifecycle is at least
    // STARTED. The last value received stays in place while collection is paused.
    val state by model.state.collectAsStateWithLifecycle()

    // The callbacks are bound method references on the model. onConsent is a lambda because
    // showConsentPopup needs the activity captured above.
    MainContent(
        state = state,
        navController = navController,
        onBack = model::goBack,
        onBottomBarClick = model::selectBottomBarItem,
        onTopBarActionClicked = model::onTopBarActionClicked,
        onRouteChanged = model::onRouteChanged,
        onConsent = { model.showConsentPopup(activity) },
        modifier = modifier
    )

    // The lifecycle owner is both a key of the navigation effect and the source of the lifecycle
    // that gates its collection.
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState = lifecycleOwner.lifecycle

    // The effect is keyed on model and lifecycleOwner, so a change in either cancels the running
    // collection and starts a new one. flowWithLifecycle stops collecting when the lifecycle drops
    // below STARTED and starts again on return. Navigation therefore never runs while the screen
    // is stopped. Whether values emitted during that gap are seen later depends on what kind of
    // flow navigationState is.
    LaunchedEffect(model, lifecycleOwner) {
        model.navigationState
            .flowWithLifecycle(lifecycleState, Lifecycle.State.STARTED)
            .collect { navigationState ->
                router.navigate(navigationState)
            }
    }

    // The effect is keyed on the intent, so it runs on first composition and again only when a
    // different Intent instance is passed in. intent.data is forwarded as is, so it may be null
    // when the intent carries no URI. The shared navController is handed over so the model can act
    // on the same graph that MainContent builds.
    LaunchedEffect(intent) {
        model.handleDeepLink(intent.data, navController)
    }

    // The model's onStart runs on every ON_START, including each return from the background, not
    // only on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.onStart()
    }
}

/**
 * The preview draws only an empty PreviewTheme. It has no view model, intent or NavHost, so
 * nothing of the real screen appears.
 */
@Preview
@Composable
private fun MainScreenPreview() {
    PreviewTheme {
    }
}


/**
 * Registers the category and sub-category destinations. Each destination's deep links come from
 * two sources. For each path in deepLinkPathsMap, one typed navDeepLink is added per prefix in
 * ALL_PREFIXES. Each raw uriPattern in deeplinkPatternsMap is then added once. For example, 2
 * paths, 3 prefixes and 1 pattern give 2×3 + 1 = 7 deep links. When a class has no entry in either
 * map, the elvis falls back to emptyList: the destination gets no deep links but can still be
 * reached by type.
 */
private fun NavGraphBuilder.registerCategoryRoutes() {
    composable<AppNavigationScreen.CategoryScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.CategoryScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                // prefix and path are joined by plain string concatenation with no separator
                // inserted. Any slash between them must already be part of the prefix or of the
                // path.
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.CategoryScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.CategoryScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        },
    ) {
        // Unlike the tab and player destinations, this content receives no
        // Modifier.padding(paddingValues). The Scaffold's inner padding is therefore not applied
        // to it by this code.
        CategoryScreen()
    }

    // This uses the same deep-link construction as CategoryScreen above, keyed on the
    // SubCategoryScreen class.
    composable<AppNavigationScreen.SubCategoryScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.SubCategoryScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.SubCategoryScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.SubCategoryScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        },
    ) {
        // As with CategoryScreen, no Scaffold padding is passed.
        SubCategoryScreen()
    }
}

/**
 * Registers the channel and region destinations with the same path-times-prefix plus pattern
 * deep-link scheme. Neither screen receives the Scaffold padding.
 */
private fun NavGraphBuilder.registerChannelRoutes() {
    composable<AppNavigationScreen.ChannelScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ChannelScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.ChannelScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ChannelScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        },
    ) {
        ChannelScreen()
    }

    // RegionScreen's deep links are looked up under its own class key. An empty entry in both maps
    // leaves it reachable only through typed navigation.
    composable<AppNavigationScreen.RegionScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.RegionScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.RegionScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.RegionScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        },
    ) {
        RegionScreen()
    }
}

/**
 * Maps the current destination to a tab index by route class: HomeScreen gives 0, LivesScreen 1,
 * ChannelsScreen 2, CategoriesScreen 3 and MySpaceScreen 4. A null destination or any other route
 * gives -1. For example, a PlayerScreen destination yields -1 and a LivesScreen destination yields
 * 1. Only onRouteChanged receives the result, so renumbering these branches changes what the model
 * is told.
 */
private fun NavDestination?.toTopBarItemIndex() = when {
    // The safe call plus `== true` turns a null receiver into false for every branch, so null
    // falls through to the -1 else branch.
    this?.hasRoute(AppNavigationScreen.HomeScreen::class) == true -> 0
    this?.hasRoute(AppNavigationScreen.LivesScreen::class) == true -> 1
    this?.hasRoute(AppNavigationScreen.ChannelsScreen::class) == true -> 2
    this?.hasRoute(AppNavigationScreen.CategoriesScreen::class) == true -> 3
    this?.hasRoute(AppNavigationScreen.MySpaceScreen::class) == true -> 4
    else -> -1
}

/**
 * Registers the five tab destinations that toTopBarItemIndex recognises. Each one wraps its
 * content in Modifier.padding(paddingValues), so it is laid out inside the space left by the top
 * bar and the bottom column.
 */
private fun NavGraphBuilder.registerHomeTabRoutes(paddingValues: PaddingValues) {
    // HomeScreen is also the NavHost start destination in MainContent. This registration is what
    // gives it deep links.
    composable<AppNavigationScreen.HomeScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.HomeScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.HomeScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.HomeScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        // paddingValues is captured from the Scaffold's content lambda when the graph is built,
        // and is applied to the screen as an outer padding.
        HomeScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }

    // LivesScreen follows the same deep-link scheme and maps to tab index 1.
    composable<AppNavigationScreen.LivesScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.LivesScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.LivesScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.LivesScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        LivesTabScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }

    // ChannelsScreen maps to tab index 2 and is distinct from ChannelScreen, which is registered
    // in registerChannelRoutes.
    composable<AppNavigationScreen.ChannelsScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ChannelsScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.ChannelsScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ChannelsScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        ChannelsTabScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }

    // CategoriesScreen maps to tab index 3 and is distinct from CategoryScreen, which is
    // registered in registerCategoryRoutes.
    composable<AppNavigationScreen.CategoriesScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.CategoriesScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.CategoriesScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.CategoriesScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        CategoriesTabScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }

    // MySpaceScreen is the last tab route and maps to index 4.
    composable<AppNavigationScreen.MySpaceScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.MySpaceScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.MySpaceScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.MySpaceScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        MySpaceScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * Registers the live and on-demand player destinations. Both are padded by the Scaffold insets and
 * neither is a tab, so while one is shown onRouteChanged receives -1.
 */
private fun NavGraphBuilder.registerPlayerRoutes(paddingValues: PaddingValues) {
    // The LivePlayerScreen deep links are built from its own class key in both provider maps.
    composable<AppNavigationScreen.LivePlayerScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.LivePlayerScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.LivePlayerScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.LivePlayerScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        LivePlayerScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }

    // PlayerScreen is registered separately from LivePlayerScreen, with its own deep links and
    // content.
    composable<AppNavigationScreen.PlayerScreen>(
        deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.PlayerScreen::class] ?: emptyList()).map { deepLink ->
            buildList {
                NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                    add(navDeepLink<AppNavigationScreen.PlayerScreen>(prefix + deepLink.path))
                }
            }
        }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.PlayerScreen::class] ?: emptyList()).map { deepLinkPattern ->
            navDeepLink { uriPattern = deepLinkPattern }
        }
    ) {
        PlayerScreen(
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * Lays out the Scaffold and NavHost from MainUiState and raises user actions only through the
 * callbacks it receives. It holds no model reference. Its own state is the snackbar host, the
 * current dialog and the lifecycle-bound collector job, and it also reports route changes as tab
 * indices.
 */
@Composable
private fun MainContent(
    state: MainUiState,
    navController: NavHostController,
    onBack: () -> Unit,
    onBottomBarClick: (AppNavigationScreen) -> Unit,
    onTopBarActionClicked: (TopBarState.Action) -> Unit,
    onRouteChanged: (Int) -> Unit,
    onConsent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This observes the back stack as Compose state, so every navigation recomposes the snackbar
    // host and re-keys the route-change effect below.
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // The remembered snackbar host state is shared between CustomSnackbarHost, which displays it,
    // and MessageSnackbarCollector, which feeds it. Both must use this same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // null means no dialog is shown. The collector sets a value through the dialogState lambda and
    // the Dialog's onDismiss resets it to null.
    var dialogState by remember { mutableStateOf<MessageState.DialogUiState?>(null) }
    // Without an activity the function returns here and composes nothing. The route-change effect
    // and the lifecycle collector below are then never set up either.
    val activity = LocalActivity.current ?: return
    // The review launcher is resolved from Koin and used only by the message collector.
    val reviewLauncher: InAppReviewLauncher = koinInject()

    // The Box stacks its children, so the Dialog composed after the Scaffold is drawn above it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The top bar appears only while state.topBarState is non-null. Its trailing slot hosts a
        // mini cast controller fragment sized 48dp. Back presses and action taps from the bar go
        // straight to the model through onBack and onTopBarActionClicked.
        Scaffold(
            topBar = {
                state.topBarState?.let { topBarState -> TopBar(
                    topBarState = topBarState,
                    trailing = {
                        MiniCastFragmentHost(
                            YattaMiniCastControllerFragment.newInstance(),
                            modifier = Modifier.size(48.dp)
                        )
                    },
                    onBack = onBack,
                    onAction = onTopBarActionClicked
                ) }
            },
            bottomBar = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The bottom column stacks, from top to bottom, the audio player, a mini cast
                    // host and then the navigation bar, so the Scaffold's bottom padding covers
                    // all three.
                    AudioPlayer()

                    // This second host creates its own controller fragment instance, separate from
                    // the one in the top bar's trailing slot.
                    MiniCastFragmentHost(YattaMiniCastControllerFragment.newInstance())

                    // When isBottomBarVisible is false, only the audio player and cast host remain
                    // in the bottom area, and the Scaffold padding shrinks to match.
                    if (state.isBottomBarVisible) {
                        // The highlighted item comes from state.bottomBarSelectedIndex rather than
                        // from a local tap, so the selection changes only when the model updates
                        // its state.
                        BottomBarNav(
                            selectedIndex = state.bottomBarSelectedIndex,
                            items = state.bottomBarItems,
                            onItemSelected = { item, _ ->
                                if (item is AppNavigationScreen) {
                                    onBottomBarClick.invoke(item)
                                }
                            },
                        )
                    }
                }
            },
            snackbarHost = {
                CustomSnackbarHost(
                    snackBarHostState = snackbarHostState,
                    destination = navBackStackEntry?.destination
                )
            }
        ) { paddingValues ->
            NavHost(
                navController = navController,
                startDestination = AppNavigationScreen.HomeScreen(),
                modifier = Modifier
                    .background(color = FtvTheme.colors.bgNeutralWeakerStatic)
                    .fillMaxSize()
            ) {
                // Graph registrations share one builder. The helpers that take paddingValues
                // forward the Scaffold insets to their screens. Category and channel routes
                // receive none.
                registerHomeTabRoutes(paddingValues)
                registerPlayerRoutes(paddingValues)
                registerCategoryRoutes()
                registerChannelRoutes()
                // LoginActivity adds its own destinations to this same graph using the current
                // activity, so login screens share the back stack with the rest of the app.
                LoginActivity.loginNavScreens(
                    navGraphBuilder = this,
                    activity = activity
                )

                // ShareScreen keeps the usual deep-link scheme. Its content gets the composable's
                // AnimatedContentScope, its back stack entry and the shared navController so it
                // can pop itself.
                composable<AppNavigationScreen.ShareScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ShareScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.ShareScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ShareScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    ShareDeeplinkDismissable(
                        animatedContentScope = this,
                        backStackEntry = it,
                        navController = navController,
                        activity = activity
                    )
                }

                // ConsentScreen's content receives onConsent as onDismiss. In MainScreen that
                // callback calls model.showConsentPopup(activity), so dismissing this destination
                // leads to the model's consent popup.
                composable<AppNavigationScreen.ConsentScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ConsentScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.ConsentScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ConsentScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    ConsentDeeplinkDismissable(
                        animatedContentScope = this,
                        backStackEntry = it,
                        navController = navController,
                        onDismiss = onConsent
                    )
                }

                // SearchScreen and the destinations below use fully qualified content names. Those
                // composables are not imported in this file.
                composable<AppNavigationScreen.SearchScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.SearchScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.SearchScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.SearchScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    // The search content receives no Scaffold padding.
                    fr.telrobex.yatta.presentation.view.fragment.search.SearchScreen()
                }

                // PartnerScreen uses the same deep-link scheme and is unpadded.
                composable<AppNavigationScreen.PartnerScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.PartnerScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.PartnerScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.PartnerScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.channel.partner.PartnerScreen()
                }

                // PartnerSectionScreen, unlike PartnerScreen, is wrapped in the Scaffold padding.
                composable<AppNavigationScreen.PartnerSectionScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.PartnerSectionScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.PartnerSectionScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.PartnerSectionScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.channel.partner.section.PartnerSectionScreen(
                        modifier = Modifier.padding(paddingValues),
                    )
                }

                // OverseasScreen is registered with its deep links and no padding.
                composable<AppNavigationScreen.OverseasScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.OverseasScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.OverseasScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.OverseasScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.channel.OverseasScreen()
                }

                // ProgramScreen is registered with its deep links and no padding.
                composable<AppNavigationScreen.ProgramScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ProgramScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.ProgramScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ProgramScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.program.ProgramScreen()
                }

                // DeepScreen is registered with its deep links and padded content.
                composable<AppNavigationScreen.DeepScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.DeepScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.DeepScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.DeepScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.deep.DeepScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }

                // CollectionScreen is registered with its deep links and no padding.
                composable<AppNavigationScreen.CollectionScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.CollectionScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.CollectionScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.CollectionScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.collection.CollectionScreen()
                }

                // ArticleScreen is registered with its deep links and padded content.
                composable<AppNavigationScreen.ArticleScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ArticleScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.ArticleScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ArticleScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.article.ArticleScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }

                // EventScreen and EventEpgScreen are separate destinations, each with its own
                // deep-link entries. Neither is padded.
                composable<AppNavigationScreen.EventScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.EventScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.EventScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.EventScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.event.EventScreen()
                }

                composable<AppNavigationScreen.EventEpgScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.EventEpgScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.EventEpgScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.EventEpgScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.eventepg.EventEpgScreen()
                }

                // SettingsScreen is registered with its deep links and padded content.
                composable<AppNavigationScreen.SettingsScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.SettingsScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.SettingsScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.SettingsScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.fragment.home.settings.SettingsScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }

                // The NotificationsScreen route shows NewNotificationsScreen, padded by the
                // Scaffold insets.
                composable<AppNavigationScreen.NotificationsScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.NotificationsScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.NotificationsScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.NotificationsScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.presentation.view.compose.views.notifications.NewNotificationsScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }

                // The Debug destination is built like every other route. If the provider maps hold
                // entries for it, it is reachable through deep links.
                composable<AppNavigationScreen.Debug>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.Debug::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.Debug>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.Debug::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    fr.telrobex.yatta.debug.DebugScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }

                // OnboardingNotificationScreen is the last registration and is padded like the tab
                // screens.
                composable<AppNavigationScreen.OnboardingNotificationScreen>(
                    deepLinks = (NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.OnboardingNotificationScreen::class] ?: emptyList()).map { deepLink ->
                        buildList {
                            NavDeepLinksProvider.ALL_PREFIXES.forEach { prefix ->
                                add(navDeepLink<AppNavigationScreen.OnboardingNotificationScreen>(prefix + deepLink.path))
                            }
                        }
                    }.flatten() + (NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.OnboardingNotificationScreen::class] ?: emptyList()).map { deepLinkPattern ->
                        navDeepLink { uriPattern = deepLinkPattern }
                    }
                ) {
                    OnboardingNotificationScreen(
                        modifier = Modifier.padding(paddingValues)
                    )
                }
            }
        }

        // The dialog appears whenever dialogState is non-null. Dismissing it clears the state, and
        // the collector may set it again later.
        dialogState?.let {
            Dialog(
                state = it,
                onDismiss = { dialogState = null }
            )
        }
    }

    // Keyed on the destination and the callback, this runs on first composition and after every
    // destination change. For example, moving from HomeScreen to PlayerScreen reports 0 and then
    // -1. A null back stack entry also reports -1.
    LaunchedEffect(navBackStackEntry?.destination, onRouteChanged) {
        onRouteChanged(navBackStackEntry?.destination.toTopBarItemIndex())
    }

    // The scope belongs to this composition, so the collector job is also cancelled if MainContent
    // leaves the composition without an ON_STOP.
    val scope = rememberCoroutineScope()
    // The job is remembered so the ON_STOP branch can cancel the collector that ON_START launched.
    var collectorJob by remember { mutableStateOf<Job?>(null) }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Collection restarts on each ON_START, so messages are collected only while the
            // screen is started.
            Lifecycle.Event.ON_START -> {
                // Cancelling any previous job first keeps at most one collector running, even if
                // ON_START arrives twice without an ON_STOP between them.
                collectorJob?.cancel()
                collectorJob = scope.launch {
                    // The collector receives the shared snackbar state, the review launcher, the
                    // activity and a setter that writes dialogState, which is the only way it can
                    // open a dialog.
                    MessageSnackbarCollector(
                        snackbarHostState = snackbarHostState,
                        inAppReviewLauncher = reviewLauncher,
                        activity = activity,
                        dialogState = { dialogState = it },
                    )
                }
            }

            // ON_STOP cancels the collector and clears the reference. The next ON_START then
            // launches a fresh one.
            Lifecycle.Event.ON_STOP -> {
                collectorJob?.cancel()
                collectorJob = null
            }

            else -> {
                // do nothing
            }
        }
    }
}
