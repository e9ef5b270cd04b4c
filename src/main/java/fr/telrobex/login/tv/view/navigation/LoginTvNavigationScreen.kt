/*
 * Defines the route strings of the TV login navigation graph. Destinations without arguments are
 * data objects with a fixed route. Wall, SignIn and MailSent are data classes whose companion
 * holds three things: a route template with a placeholder, the navArgument that types it, and an
 * arguments list for registering the destination. Each instance's formattedRoute fills the
 * placeholder from its own property.
 */
package fr.telrobex.login.tv.view.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import fr.telrobex.login.core.navigation.NavigationScreen

/**
 * The TV login graph's routes, under Root. Wall and SignIn carry whether manual sign-in is offered,
 * MailSent the address the reset mail went to.
 */
sealed class LoginTvNavigationScreen(route: String) : NavigationScreen(route) {

    data object Root : LoginTvNavigationScreen("login")

    data object Landing : LoginTvNavigationScreen("login/landing")

    data object Connect : LoginTvNavigationScreen("login/connect")

    data object SignUp : LoginTvNavigationScreen("login/sign-up")

    data object ResetPassword : LoginTvNavigationScreen("login/reset-password")

    /**
     * The superclass receives the companion's template, not a filled route; formattedRoute hands
     * formatRoute the value paired with the placeholder's name, showManualSignIn.
     */
    data class Wall(val showManualSignIn: Boolean) : LoginTvNavigationScreen(route) {
        override fun formattedRoute(): String =
            route.formatRoute(listOf(showManualSignIn to NAV_ARG_MANUAL_SIGN_IN.name))

        companion object {
            // The argument's name must match the placeholder in route; BoolType makes the
            // navigation library read that path segment as a Boolean.
            val NAV_ARG_MANUAL_SIGN_IN = navArgument("showManualSignIn") { type = NavType.BoolType }
            val arguments = listOf(NAV_ARG_MANUAL_SIGN_IN)
            const val route = "login/wall/{showManualSignIn}"
        }
    }

    data class SignIn(val showManualSignIn: Boolean) : LoginTvNavigationScreen(route) {
        override fun formattedRoute(): String =
            route.formatRoute(listOf(showManualSignIn to NAV_ARG_MANUAL_SIGN_IN.name))

        companion object {
            val NAV_ARG_MANUAL_SIGN_IN = navArgument("showManualSignIn") { type = NavType.BoolType }
            val arguments = listOf(NAV_ARG_MANUAL_SIGN_IN)
            const val route = "login/sign-in/{showManualSignIn}"
        }
    }

    /**
     * The address travels as a StringType path argument named email, filled through the same
     * formatRoute call.
     */
    data class MailSent(val email: String) : LoginTvNavigationScreen(route) {
        override fun formattedRoute(): String = route.formatRoute(listOf(email to NAV_ARG_EMAIL.name))

        companion object {
            val NAV_ARG_EMAIL = navArgument("email") { type = NavType.StringType }
            val arguments = listOf(NAV_ARG_EMAIL)
            const val route = "login/mail-sent/{email}"
        }
    }
}
