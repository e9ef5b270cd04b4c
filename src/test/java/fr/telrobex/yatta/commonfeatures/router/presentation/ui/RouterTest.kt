/*
 * Checks that Router turns what a BaseNavigator emits into moves on a real NavHostController. The
 * fields build one resumed activity, a controller whose graph has three composable destinations
 * with HomeScreen as start, a Router over both, and a navigator. Each `send` runs one navigator
 * action and then hands the first value of `current` to `router.navigate`. A test's sends
 * therefore act in order on a single back stack that begins at HomeScreen.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import android.app.Activity
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * ComposeNavigator has to be registered before `graph` is set, because the `composable`
     * destinations need that navigator and setting the graph fails without it.
     */
    private val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = AppNavigationScreen.HomeScreen()) {
            composable<AppNavigationScreen.HomeScreen> {}
            composable<AppNavigationScreen.SearchScreen> {}
            composable<AppNavigationScreen.CategoryScreen> {}
        }
    }
    private val router = Router(navController, activity)
    /**
     * BaseNavigator is created through an object expression. Dispatchers.Unconfined starts any
     * work it dispatches in the calling thread.
     */
    private val navigator = object : BaseNavigator(Dispatchers.Unconfined) {}

    /** What the navigator sends reaches the router, as the app's main screen collects `current`. */
    private fun send(action: BaseNavigator.() -> Unit) = runBlocking {
        navigator.action()
        // `first()` suspends until `current` has a value. An action that emitted nothing would
        // leave runBlocking waiting here.
        router.navigate(navigator.current.first())
    }

    /**
     * Both `!!` throw if the controller has no current destination or that destination has no
     * route.
     */
    private fun currentRoute() = navController.currentDestination!!.route!!

    @Test
    fun `screens pushed by the navigator stack up, and up or pop go back`() {
        send { goTo(NavigatorItem.ItemSafeType(AppNavigationScreen.SearchScreen)) }
        send { goTo(NavigatorItem.ItemSafeType(AppNavigationScreen.CategoryScreen("sport"))) }
        assertTrue(currentRoute().contains("CategoryScreen"))
        // Only entries whose destination has a route are counted, which leaves Home, Search and
        // Category: 3.
        assertEquals(3, navController.currentBackStack.value.count { it.destination.route != null })

        send { navigateUp() }
        assertTrue(currentRoute().contains("SearchScreen"))

        send { popBackStack() }
        assertTrue(currentRoute().contains("HomeScreen"))
        // Popping back to the start destination stays inside the activity, unlike navigateUp from
        // the start.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `pop options clear the stack down to the start destination`() {
        send { goTo(NavigatorItem.ItemSafeType(AppNavigationScreen.SearchScreen)) }
        // StartGraph asks the navigation to pop everything above the start destination.
        val toStart = NavigatorItem.PopBackStack.Properties(NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph)
        send {
            goTo(
                NavigatorItem.ItemSafeType(
                    AppNavigationScreen.CategoryScreen("sport"),
                    NavigatorItem.Options(popBackStackProperties = toStart)
                )
            )
        }
        // Up lands on Home rather than Search, so the pop options removed Search when Category was
        // pushed.
        send { navigateUp() }
        assertTrue(currentRoute().contains("HomeScreen"))
    }

    @Test
    fun `up from the start destination finishes the activity`() {
        // The stack holds only the start destination, so up has nowhere to go inside the graph and
        // the router finishes the activity.
        send { navigateUp() }
        assertTrue(activity.isFinishing)
    }
}
