/*
 * Registers navigation destinations whose deep links come from NavDeepLinksProvider: each path
 * registered for the route type is joined to every prefix in ALL_PREFIXES, and each registered URI
 * pattern is added as it is. deeplinkComposable shows the given content, while deeplinkDismissable
 * draws nothing, runs its callback and removes its own route from the back stack. A route missing
 * from both maps still gets a destination, with no deep links.
 */
package fr.telrobex.yatta.presentation.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.presenter.deeplinks.NavDeepLinksProvider

inline fun <reified Route : AppNavigationScreen> NavGraphBuilder.deeplinkComposable(
    noinline content: @Composable (NavBackStackEntry) -> Unit,
){
    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[Route::class] ?: emptyList()

    // With two prefixes, one path yields two deep links. The strings are joined directly, so any
    // slash between them must come from the prefix or the path.
    val pathNavDeepLinks = pathDeepLinks.flatMap { deeplink ->
        NavDeepLinksProvider.ALL_PREFIXES.map {
            navDeepLink<Route>(basePath = it + deeplink.path)
        }
    }

    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[Route::class] ?: emptyList()
    val patternNavDeepLinks = patternDeepLinks.map { pattern -> navDeepLink { uriPattern = pattern } }

    val allDeepLinks = pathNavDeepLinks + patternNavDeepLinks

    return this.composable<Route>(
        deepLinks = allDeepLinks
    ) { navBackStackEntry -> content(navBackStackEntry) }
}

inline fun <reified Route : AppNavigationScreen> NavGraphBuilder.deeplinkDismissable(
    navController: NavController,
    noinline callback: (NavBackStackEntry) -> Unit,
){
    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[Route::class] ?: emptyList()

    val pathNavDeepLinks = pathDeepLinks.flatMap { deeplink ->
        NavDeepLinksProvider.ALL_PREFIXES.map {
            navDeepLink<Route>(basePath = it + deeplink.path)
        }
    }

    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[Route::class] ?: emptyList()
    val patternNavDeepLinks = patternDeepLinks.map { pattern -> navDeepLink { uriPattern = pattern } }

    val allDeepLinks = pathNavDeepLinks + patternNavDeepLinks

    return this.composable<Route>(
        deepLinks = allDeepLinks
    ) { navBackStackEntry -> LaunchedEffect(Unit) {
            callback(navBackStackEntry)
            // Inclusive pop, so the route itself goes too, after the callback has used its entry.
            navController.popBackStack<Route>(true)
        }
    }
}
