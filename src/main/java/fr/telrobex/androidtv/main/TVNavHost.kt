package fr.telrobex.androidtv.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import fr.telrobex.androidtv.login.LoginRequiredScreen
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.login.tv.view.navigation.loginTvNavigationGraph

/**
 * The TV app's NavHost, opened at [startDestination]: the [graphs] its host gives (NewMainScreen:
 * the start and main graphs with the lateral menu), and the routes every host has, the
 * login-required gate and the login screens. The login pop-up gives no graphs; its
 * [onCloseAction] ends the gate ("do it later" closes the pop-up).
 */
@Composable
fun TVNavHost(
    navController: NavHostController,
    startDestination: TVNavigationScreen,
    modifier: Modifier = Modifier,
    graphs: (NavGraphBuilder.() -> Unit)? = null,
    onCloseAction: (() -> Unit)? = null,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        graphs?.invoke(this)
        composable<TVNavigationScreen.LoginRequired> {
            if (onCloseAction != null) LoginRequiredScreen(goToMainRootScreen = onCloseAction) else LoginRequiredScreen()
        }
        loginTvNavigationGraph(modifier = Modifier.fillMaxSize())
    }
}
