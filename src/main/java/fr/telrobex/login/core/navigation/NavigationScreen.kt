/*
 * Holds a screen's route template; subclasses override formattedRoute, using formatRoute to fill
 * {key} placeholders.
 */
package fr.telrobex.login.core.navigation

/**
 * Represent a screen
 */
abstract class NavigationScreen(
    val route: String
) {
    protected fun String.formatRoute(items: List<Pair<Any, String>>): String {
        var route = this
        // Each pair is (value, key): "user/{id}" with (42, "id") becomes "user/42". A key absent
        // from the template changes nothing.
        items.forEach { (value, key) -> route = route.replace("{$key}", value.toString()) }
        return route
    }

    open fun formattedRoute(): String = route
}
