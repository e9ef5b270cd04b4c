package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/**
 * Find recursively the leaf start destination from start destination (root graph)
 */
fun findLeafStartDestination(graph: NavDestination): NavDestination {
    var destination: NavDestination = graph
    while (destination is NavGraph) {
        // A start id with no matching node ends the descent, so the nested graph itself is
        // returned instead of a leaf.
        val startDestination = destination.findStartDestination() ?: break
        destination = startDestination
    }
    return destination
}

private fun NavGraph.findStartDestination(): NavDestination? {
    return findNode(startDestinationId)
}

/**
 * Remembers a [Router] for the given [NavHostController] and [Activity]
 */
@Composable
fun rememberRouter(
    navController: NavHostController,
    context: Activity,
): Router {
    // Keyed on both arguments, so a new controller or activity builds a new Router instead of
    // reusing a stale one.
    return remember(navController, context) {
        Router(navController, context)
    }
}
