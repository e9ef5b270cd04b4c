/*
 * Turns NavigatorItem values into NavController calls. An Item navigates to its screen's formatted
 * route, with any Options mapped onto NavOptions. A PopBackStack pops either up to a given route
 * or just the top entry.
 */
package fr.telrobex.login.core.navigation

import androidx.navigation.NavController
import androidx.navigation.navOptions
import fr.telrobex.login.core.navigation.NavigatorItem.Item
import fr.telrobex.login.core.navigation.NavigatorItem.PopBackStack

internal class LoginRouter(
    private val navController: NavController
) {
    private fun navigateToItem(item: Item) {
        // Null item.options gives null navOptions, so the route opens with the controller's
        // defaults.
        navController.navigate(
            route = item.screen.formattedRoute(),
            navOptions = item.options?.let { options ->
                navOptions {
                    this.launchSingleTop = options.launchSingleTop
                    this.restoreState = options.restoreState
                    // popUpTo is added only when properties are present; otherwise only the
                    // single-top and restore flags apply.
                    options.popBackStackProperties?.let { properties ->
                        popUpTo(properties.popupTo, {
                            inclusive = properties.popupToInclusive
                            saveState = properties.popupToSaveState
                        })
                    }
                }
            })
    }

    fun navigate(item: NavigatorItem) {
        // The when is a statement over a sealed interface, so both cases are covered. With
        // properties set, let returns popBackStack's non-null Boolean and the elvis is skipped.
        // With null properties it falls back to popBackStack(), which pops one entry.
        @Suppress("UNUSED_EXPRESSION") when (item) {
            is Item -> navigateToItem(item)
            is PopBackStack -> item.properties?.let { properties ->
                navController.popBackStack(
                    route = properties.popupTo,
                    inclusive = properties.popupToInclusive,
                    saveState = properties.popupToSaveState
                )
            } ?: navController.popBackStack()
        }
    }
}
