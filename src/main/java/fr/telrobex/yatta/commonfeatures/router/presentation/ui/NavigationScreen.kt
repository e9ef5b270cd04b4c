/*
 * Holds a route template and fills its {name} placeholders with argument values.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import androidx.navigation.NamedNavArgument

abstract class NavigationScreen(
    val route: String,
) {
    protected fun String.formatRoute(
        items: List<Pair<Any, NamedNavArgument>>,
    ): String {
        var route = this
        items.forEach {
            val placeholder = "{${it.second.name}}"
            // For example, "detail/{id}" with the pair (42, id) becomes "detail/42".
            route = route.replace(placeholder, it.first.toString())
        }
        return route
    }

    open fun formattedRoute(): String = route
}
