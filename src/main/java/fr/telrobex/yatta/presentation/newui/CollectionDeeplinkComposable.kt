/*
 * Shows the collection screen as a navigation destination, holding no state of its own.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionScreen

@Composable
fun CollectionDeeplinkComposable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    CollectionScreen()
}
