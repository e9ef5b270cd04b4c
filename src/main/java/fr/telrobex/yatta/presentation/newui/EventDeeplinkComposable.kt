/*
 * Shows the event screen as a navigation destination, holding no state of its own.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import fr.telrobex.yatta.presentation.view.fragment.event.EventScreen

@Composable
fun EventDeeplinkComposable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    EventScreen()
}
