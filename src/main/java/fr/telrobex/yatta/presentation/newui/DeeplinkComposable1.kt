/*
 * Shows SearchScreen as a navigation destination, called like a function with the arguments a
 * Navigation Compose destination receives.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import fr.telrobex.yatta.presentation.view.fragment.search.SearchScreen

internal class DeeplinkComposable1 {
    @Composable
    operator fun invoke (
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Called with no arguments, so no outer padding is applied here.
        SearchScreen(
        )
    }
}
