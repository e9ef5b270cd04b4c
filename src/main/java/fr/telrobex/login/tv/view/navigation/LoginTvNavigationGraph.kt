/*
 * Builds the TV login flow as one nested navigation graph, mapping each route from
 * LoginTvNavigationScreen to its screen composable. Every screen receives the same caller-supplied
 * modifier, and the Wall, SignIn and MailSent entries also pass that object's argument lists.
 */
package fr.telrobex.login.tv.view.navigation

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import fr.telrobex.login.tv.view.connect.ConnectScreen
import fr.telrobex.login.tv.view.landing.LandingScreen
import fr.telrobex.login.tv.view.resetPassword.ResetPasswordScreen
import fr.telrobex.login.tv.view.resetPassword.mailsent.MailSentScreen
import fr.telrobex.login.tv.view.wall.WallScreen
import fr.telrobex.login.tv.view.wall.login.signin.SignInScreen
import fr.telrobex.login.tv.view.wall.login.signup.SignUpScreen

/**
 * Extension on NavGraphBuilder, so it must be called inside a NavHost graph builder;
 * startDestination defaults to the Wall route when the caller gives none.
 */
fun NavGraphBuilder.loginTvNavigationGraph(
    modifier: Modifier,
    startDestination: String = LoginTvNavigationScreen.Wall.route,
) {
    // Navigating to the Root route opens startDestination, which has to be one of the routes
    // registered in this block.
    navigation(
        startDestination = startDestination,
        route = LoginTvNavigationScreen.Root.route,
    ) {
        composable(
            route = LoginTvNavigationScreen.Landing.route,
        ) {
            LandingScreen(modifier = modifier)
        }
        composable(
            route = LoginTvNavigationScreen.Connect.route,
        ) {
            ConnectScreen(modifier = modifier)
        }
        // Passing the arguments list lets the values declared for this route be parsed when
        // navigating here; entries without one register a bare route.
        composable(
            route = LoginTvNavigationScreen.Wall.route,
            arguments = LoginTvNavigationScreen.Wall.arguments,
        ) {
            WallScreen(modifier = modifier)
        }
        composable(
            route = LoginTvNavigationScreen.SignIn.route,
            arguments = LoginTvNavigationScreen.SignIn.arguments,
        ) {
            SignInScreen(modifier = modifier)
        }
        composable(
            route = LoginTvNavigationScreen.SignUp.route,
        ) {
            SignUpScreen(modifier = modifier)
        }
        composable(
            route = LoginTvNavigationScreen.ResetPassword.route,
        ) {
            ResetPasswordScreen(modifier = modifier)
        }
        composable(
            route = LoginTvNavigationScreen.MailSent.route,
            arguments = LoginTvNavigationScreen.MailSent.arguments,
        ) {
            MailSentScreen(modifier = modifier)
        }
    }
}
