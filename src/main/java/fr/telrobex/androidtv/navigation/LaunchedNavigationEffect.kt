/*
 * Composable that forwards navigation requests from a flow while the host lifecycle is at least
 * STARTED. Player screens go to a separate activity and everything else goes to a remembered
 * router. It also starts the login navigation effect on the same controller.
 */
package fr.telrobex.androidtv.navigation

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import fr.telrobex.login.tv.view.navigation.LaunchedLoginNavigationEffect
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.rememberRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

@Composable
fun LaunchedNavigationEffect(
    navigationState: Flow<NavigatorItem>,
    navController: NavHostController
) {
    // Without an activity the function returns here, so neither the collection nor the login
    // effect is started.
    val activity = LocalActivity.current ?: return
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The router is rebuilt only when the controller or activity changes, and released when it
    // leaves.
    val router = rememberRouter(navController, activity)
    // A change to the flow, the router or the lifecycle cancels the running collection and starts
    // a new one with a fresh collector.
    LaunchedEffect(navigationState, router, lifecycle) {
        // Collection pauses whenever the lifecycle drops below STARTED and resumes when it returns
        // to STARTED.
        navigationState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .flowOn(Dispatchers.Main.immediate)
            .collect(NavigationFlowCollector(activity, router))
    }
    LaunchedLoginNavigationEffect(
        navController = navController
    )
}
