/*
 * Checks, for each screen in routesAndLinks, that the deep links NavDeepLinksProvider registers
 * for its type both match that screen's destination and, when followed, rebuild the same route
 * with its arguments. Every check builds a fresh NavHostController whose graph starts on
 * HomeScreen() and holds eight composable destinations, so no back stack carries from one link to
 * the next. The links cover the custom scheme and two web hosts. The second test covers a home
 * link whose fragment carries the section.
 */
package fr.telrobex.yatta.navigation

import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.presenter.deeplinks.NavDeepLinksProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNavigationDeepLinkTest {

    /**
     * Composable destinations need a ComposeNavigator in navigatorProvider, so it is added before
     * graph is assigned.
     */
    private fun navController() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = AppNavigationScreen.HomeScreen()) {
            // Each destination takes the deep links the provider derives for its type. A screen
            // left out of this graph could be reached neither by route nor by link.
            composable<AppNavigationScreen.HomeScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.HomeScreen>()) {}
            composable<AppNavigationScreen.MySpaceScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.MySpaceScreen>()) {}
            composable<AppNavigationScreen.CategoryScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.CategoryScreen>()) {}
            composable<AppNavigationScreen.ProgramScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.ProgramScreen>()) {}
            composable<AppNavigationScreen.PlayerScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.PlayerScreen>()) {}
            composable<AppNavigationScreen.LivePlayerScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.LivePlayerScreen>()) {}
            composable<AppNavigationScreen.EventScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.EventScreen>()) {}
            composable<AppNavigationScreen.SignInScreen>(deepLinks = NavDeepLinksProvider.getNavDeepLinks<AppNavigationScreen.SignInScreen>()) {}
        }
    }

    /**
     * Each link carries the route's arguments. For example ProgramScreen("plus-belle-la-vie", 2)
     * puts the code in the path and the season in seasonNumber=2, and EventScreen("jeux", "home")
     * puts the second value in provenance.
     */
    private val routesAndLinks = listOf(
        AppNavigationScreen.HomeScreen() to "yatta://home",
        AppNavigationScreen.MySpaceScreen to "https://www.app.example/mes-telechargements",
        AppNavigationScreen.CategoryScreen("sport") to "https://www.preprod.example/category/sport",
        AppNavigationScreen.ProgramScreen("plus-belle-la-vie", 2) to "yatta://program/plus-belle-la-vie?seasonNumber=2",
        AppNavigationScreen.PlayerScreen(1001) to "yatta://video/1001",
        AppNavigationScreen.LivePlayerScreen("france-2") to "https://www.app.example/france-2/direct.html",
        AppNavigationScreen.EventScreen("jeux", "home") to "yatta://event/jeux?provenance=home",
        AppNavigationScreen.SignInScreen to "yatta://connexion",
    )

    @Test
    fun `each route's deep link opens that route with its arguments`() {
        routesAndLinks.forEach { (route, link) ->
            val controller = navController()
            // Navigating by route first makes currentDestination that screen's own destination, so
            // hasDeepLink only passes if this destination's patterns, not another's, match the
            // link.
            controller.navigate(route)
            assertTrue("$route answers $link", controller.currentDestination!!.hasDeepLink(Uri.parse(link)))

            val fromLink = navController()
            // A second controller follows the link itself: the navigation controller picks the
            // destination whose deep link matches and parses the arguments from the path and
            // query.
            fromLink.navigate(Uri.parse(link))
            val entry = fromLink.currentBackStackEntry!!
            // toRoute needs a concrete type, so each route's class picks the decoder. SignInScreen
            // is the only listed route left for else.
            val opened: AppNavigationScreen = when (route) {
                is AppNavigationScreen.HomeScreen -> entry.toRoute<AppNavigationScreen.HomeScreen>()
                is AppNavigationScreen.CategoryScreen -> entry.toRoute<AppNavigationScreen.CategoryScreen>()
                is AppNavigationScreen.ProgramScreen -> entry.toRoute<AppNavigationScreen.ProgramScreen>()
                is AppNavigationScreen.PlayerScreen -> entry.toRoute<AppNavigationScreen.PlayerScreen>()
                is AppNavigationScreen.LivePlayerScreen -> entry.toRoute<AppNavigationScreen.LivePlayerScreen>()
                is AppNavigationScreen.EventScreen -> entry.toRoute<AppNavigationScreen.EventScreen>()
                is AppNavigationScreen.MySpaceScreen -> entry.toRoute<AppNavigationScreen.MySpaceScreen>()
                else -> entry.toRoute<AppNavigationScreen.SignInScreen>()
            }
            assertEquals(link, route, opened)
        }
    }

    @Test
    fun `the home section comes from the link's fragment`() {
        val controller = navController()
        // A web home link with fragment #direct should open HomeScreen with "direct" as its
        // section.
        controller.navigate(Uri.parse("https://www.app.example/#direct"))
        assertEquals(
            AppNavigationScreen.HomeScreen("direct"),
            controller.currentBackStackEntry!!.toRoute<AppNavigationScreen.HomeScreen>()
        )
    }
}
