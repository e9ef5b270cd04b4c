/*
 * Holds one process-wide navigator, which stays null until it is assigned.
 */
package fr.telrobex.login.app.view.navigation

object SingletonNavigation {
    var loginNavigation: LoginNavigationImpl? = null
}
