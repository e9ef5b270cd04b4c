/*
 * Lists the two requests the router handles: pop the back stack, optionally up to a route, or open
 * a screen with optional single-top, restore and pop-up settings.
 */
package fr.telrobex.login.core.navigation

sealed interface NavigatorItem {
    data class PopBackStack(val properties: Properties? = null) : NavigatorItem {
        /**
         * popupTo is a route; inclusive also pops that entry, and saveState keeps popped entries'
         * state for a later restore.
         */
        data class Properties(
            val popupTo: String,
            val popupToInclusive: Boolean = false,
            val popupToSaveState: Boolean = false
        )
    }

    data class Item(val screen: NavigationScreen, val options: Options? = null) : NavigatorItem {
        data class Options(
            val launchSingleTop: Boolean = false,
            val restoreState: Boolean = false,
            val popBackStackProperties: PopBackStack.Properties? = null
        )
    }
}
