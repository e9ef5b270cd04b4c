/*
 * Bridges LoginNavigation requests to a NavController. A router built from the controller
 * navigates to each item emitted on navigation.item, but only while the host lifecycle is at least
 * STARTED.
 */
package fr.telrobex.login.tv.view.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import fr.telrobex.login.core.navigation.LoginRouter
import fr.telrobex.login.core.navigation.rememberLoginRouter
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.navigation.LoginNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

@Composable
fun LaunchedLoginNavigationEffect(
    navController: NavController,
    navigation: LoginNavigation = LoginNavigationModule.loginNavigation
) {
    val router: LoginRouter = rememberLoginRouter(navController = navController)

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Navigation requests are only forwarded to the router while the lifecycle is at least STARTED
    val listenToNavigationRequestAction: suspend CoroutineScope.() -> Unit = remember(lifecycle, navigation, router) {
        {
            // flatMapLatest cancels the inner collection whenever the state changes, so below
            // STARTED nothing subscribes to item, and requests emitted then are dropped, not
            // replayed on return.
            lifecycle.currentStateFlow
                .flatMapLatest { state ->
                    if (state.isAtLeast(Lifecycle.State.STARTED)) {
                        navigation.item.onEach(router::navigate)
                    } else {
                        emptyFlow()
                    }
                }
                .collect()
        }
    }

    // The lambda is the effect's block, not a key: only a new navController or router restarts it.
    LaunchedEffect(navController, router, listenToNavigationRequestAction)
}
